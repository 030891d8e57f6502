/*
 * Gives every test a fresh game start. It resets the static SDK settings, builds ExampleActivity
 * with the shared local server's URL, and then waits until init has stored a login method and sent
 * its report. The helpers open the login activity that WySDK.login asked for, read its row of
 * method labels, record listener results, and drive the main looper until a condition or a server
 * report appears.
 */
package com.lorlenix.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.monitor.log.TurboAgent;
import com.lorlenix.sdk.api.WyMiddle;
import com.lorlenix.sdk.api.WySDK;
import com.lorlenix.sdk.api.info.WyUserInfo;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.base.SdkConfig;
import com.lorlenix.sdk.user.login.WyLoginActivity;
import com.lorlenix.sdk.utils.AppUtil;
import com.lorlenix.sdk.utils.SharedPrefUtils;
import com.lorlenix.stubs.SdkServer;
import com.tgag.slzl.ExampleActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the game's example activity against the server stand-in, as the game would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * The field is static, so one server, started lazily on first use, serves every test in the
     * JVM.
     */
    protected static SdkServer server;
    protected ExampleActivity game;
    /**
     * Set by openLogin, so that subclasses can pause and resume the same activity.
     */
    protected ActivityController<WyLoginActivity> loginController;
    protected final List<String> logins = new ArrayList<>();

    @Before
    public void startGame() throws Exception {
        if (server == null) {
            server = SdkServer.start();
        }
        // Reports left from an earlier test would satisfy report("init") at once, so they are
        // dropped first.
        server.reports().clear();
        // Robolectric's clock starts again with each test, the click times of AppUtil do not.
        ReflectionHelpers.<Map<?, ?>>getStaticField(AppUtil.class, "lastClickTimes").clear();
        // These statics outlive each test. Resetting them starts every test with the agreement
        // unchecked and unread, no one-click, no wxAppId and no WeChat API object.
        SdkConfig.agreementChecked = false;
        SdkConfig.needReadAgreement = true;
        SdkConfig.oneClickAvailable = false;
        SdkConfig.wxAppId = "";
        WySDK.iwxapi = null;
        Intent intent = new Intent().putExtra("serverUrl", server.url());
        game = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
        // Init answers asynchronously, so the test polls until the wyLoginMethod preference is
        // non-empty before it goes on.
        await(() -> !SharedPrefUtils.getInstance().getString("wyLoginMethod").isEmpty());
        report("init");
        // The init report is only awaited to confirm it arrived. Clearing it, along with the
        // recorded Turbo events, leaves each test seeing only what it causes.
        server.reports().clear();
        TurboAgent.events.clear();
    }

    /** A listener that records into answers: "ok uid" or "fail message". */
    protected static <T extends WyUserInfo> CallBackListener<T> recorder(List<String> answers) {
        return new CallBackListener<T>() {
            @Override
            public void onSuccess(T info) {
                answers.add("ok " + info.getUid());
            }

            @Override
            public void onFail(String message) {
                answers.add("fail " + message);
            }
        };
    }

    /** From here on the game's login listener records into logins. */
    protected void recordLogins() {
        WyMiddle.sLoginCallbackListener = recorder(logins);
    }

    /** The login activity that WySDK.login started. */
    protected WyLoginActivity openLogin() {
        // Robolectric does not start the activity on its own, so the intent that WySDK.login
        // passed to startActivity is taken from the shadow and built by hand.
        Intent started = shadowOf(game).getNextStartedActivity();
        loginController = Robolectric.buildActivity(WyLoginActivity.class, started).setup();
        // Idling runs the main-thread work that setup posted, so the method row is filled before
        // anyone reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return loginController.get();
    }

    /** The labels of the login screen's row of methods. */
    protected static String methods(WyLoginActivity login) {
        LinearLayout list = login.findViewById(AppUtil.getResourceId("wy_login_method_rv", "id"));
        LinearLayout row = (LinearLayout) list.getChildAt(0);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView label = row.getChildAt(i).findViewById(AppUtil.getResourceId("wy_login_method_tv", "id"));
            // No comma goes before the first label, so labels a, b and c give "a,b,c".
            labels.append(i == 0 ? "" : ",").append(label.getText());
        }
        return labels.toString();
    }

    /** Delivers main-thread work until the condition holds; fails after five seconds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Sleeping lets background threads progress in real time, while idle runs what they posted
        // to the main looper. The loop also stops when time runs out, and the final assert then
        // reports the timeout.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The report of that type, once the server has it. */
    protected static JSONObject report(String type) throws InterruptedException {
        await(() -> server.reports().stream().anyMatch(r -> type.equals(r.optString("type"))));
        // When several reports share a type, the first one received is returned.
        return server.reports().stream().filter(r -> type.equals(r.optString("type"))).findFirst().get();
    }
}
