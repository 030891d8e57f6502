/*
 * Exercises FusionUtil on top of the started game. It covers the values init stores, what each
 * call reports to the server and records as TurboAgent events, and how calls behave once the Ks
 * channel id is cleared. It also covers channel and box login, game callbacks and the notify round
 * trip. Each check reads server reports by type or TurboAgent.events, both emptied by SdkTestBase
 * before every test.
 */
package com.lorlenix.sdk.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kwai.monitor.log.TurboAgent;
import com.lorlenix.sdk.SdkTestBase;
import com.lorlenix.sdk.api.WySDK;
import com.lorlenix.sdk.api.info.UserInfo;
import com.lorlenix.sdk.api.info.WyBoxUserInfo;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.base.SdkConfig;
import com.lorlenix.xbox.sdk.open.XBoxGameSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class FusionUtilTest extends SdkTestBase {
    /**
     * This is the singleton the game start has already initialised, so its fields hold init's
     * values.
     */
    private final FusionUtil fusion = FusionUtil.getInstance();
    private final List<String> answers = new ArrayList<>();

    /** Leaves the Kuaishou SDK uninitialised. */
    private void withoutKsIds() throws Exception {
        // With the channel id empty, a second fusionAfterInit reports init again, and later calls
        // report "SDK not initialized!" instead of sending events.
        SdkConfig.sKsChannelId = "";
        fusion.fusionAfterInit();
        // The new init report is awaited before clearing, so that it cannot mix with the next
        // call's reports.
        report("init");
        server.reports().clear();
    }

    private static String json(String type) throws Exception {
        // The report's json string is re-serialised through JSONObject, which writes compact
        // "key":"value" pairs for the contains checks.
        return new JSONObject(report(type).getString("json")).toString();
    }

    @Test
    public void initStoresWhatWySDKGives() {
        assertEquals("example_app", fusion.appId);
        assertEquals("example_key", fusion.appKey);
        assertEquals("kuaishou", fusion.src);
        assertEquals("6", fusion.fusionSign);
        // The notify URL is the server URL with /notify appended, and the two-argument
        // HttpClient.post sends there.
        assertEquals(server.url() + "/notify", fusion.serverNotifyUrl);
    }

    @Test
    public void afterInitStartsTurboAndReports() throws Exception {
        fusion.fusionAfterInit();
        // With every Ks value set, the init report says success, and TurboAgent receives an init
        // event carrying id, name and channel, followed by appActive.
        assertTrue(json("init").contains("\"result\":\"success\""));
        assertEquals("init 90001 slzl ks_example", TurboAgent.events.get(0));
        assertEquals("appActive", TurboAgent.events.get(1));
    }

    @Test
    public void afterInitWithoutIdsReportsTheValues() throws Exception {
        // Only the app name is emptied, yet the fail report still carries the app id, and no Turbo
        // event is sent.
        SdkConfig.sKsAppName = "";
        fusion.fusionAfterInit();
        String init = json("init");
        assertTrue(init, init.contains("\"result\":\"fail\"") && init.contains("\"ksAppId\":\"90001\""));
        assertTrue(TurboAgent.events.isEmpty());
    }

    @Test
    public void parameterCheckLogsEachChannelWithMissingParameters() {
        SdkConfig.sKsAppId = "0";
        // The log is cleared so that only the check's own messages under the WySDK tag are joined.
        // Each expected message ends in a space, and eight signs give seven messages, so one sign
        // logs nothing.
        ShadowLog.clear();
        for (String sign : new String[]{"1", "2", "3", "4", "5", "6", "9", "x"}) {
            OtherUtils.getInstance().checkFusionParameter(sign);
        }
        String logged = ShadowLog.getLogsForTag("WySDK").stream().map(l -> l.msg).collect(Collectors.joining());
        assertEquals("GDT参数异常，请检查 TT参数异常，请检查 BD参数异常，请检查 UC参数异常，请检查 "
                + "KS参数异常，请检查 其他投放渠道参数异常，请检查 未知渠道参数，请检查 ", logged);
    }

    @Test
    public void payReportsTheWholeAmount() throws Exception {
        // The amount string reaches TurboAgent unchanged as "pay 6.99", and the server gets a
        // payment report carrying the order id.
        fusion.fusionPayAction("order-1", "uid-1", "6.99");
        assertTrue(json("payment").contains("\"orderId\":\"order-1\""));
        assertEquals("pay 6.99", TurboAgent.events.get(0));
    }

    @Test
    public void payErrors() throws Exception {
        // A non-numeric amount yields a payment_error naming NumberFormatException. After
        // withoutKsIds, even a valid amount yields "SDK not initialized!", and neither case sends
        // a pay event.
        fusion.fusionPayAction("order-2", "uid-1", "abc");
        assertTrue(json("payment_error").contains("NumberFormatException"));
        withoutKsIds();
        fusion.fusionPayAction("order-3", "uid-1", "6");
        assertTrue(json("payment_error").contains("SDK not initialized!"));
        assertTrue(TurboAgent.events.stream().noneMatch(e -> e.startsWith("pay")));
    }

    @Test
    public void registerReportsOnlyOnceInitialised() throws Exception {
        // An initialised register sends both a server report with the register type and a Turbo
        // event. With the ids cleared, only a register_error report is sent.
        fusion.fusionRegister("phone", "uid-1");
        assertTrue(json("register").contains("\"registerType\":\"phone\""));
        assertEquals("register", TurboAgent.events.get(0));
        withoutKsIds();
        fusion.fusionRegister("phone", "uid-1");
        assertTrue(json("register_error").contains("SDK not initialized!"));
    }

    @Test
    public void pagesAreReportedOnlyOnceInitialised() throws Exception {
        // Resume and pause each give one Turbo event naming the activity's simple class name, in
        // call order. Once the Ks ids are cleared, both are silent.
        fusion.fusionOnResume(game);
        fusion.fusionOnPause(game);
        assertEquals("[pageResume ExampleActivity, pagePause ExampleActivity]", TurboAgent.events.toString());
        withoutKsIds();
        TurboAgent.events.clear();
        fusion.fusionOnResume(game);
        fusion.fusionOnPause(game);
        assertTrue(TurboAgent.events.isEmpty());
    }

    @Test
    public void channelLoginGivesOneUidPerChannelUser() throws Exception {
        recordLogins();
        // Two tokens for the same channel user ks-a must map to one SDK uid, and an empty token
        // fails with a message. Each round waits for its own new login before starting the next.
        for (String token : new String[]{"token-1", "token-2", ""}) {
            int before = logins.size();
            fusion.xxLogin("ks-a", token);
            await(() -> logins.size() > before);
        }
        assertEquals(logins.get(0), logins.get(1));
        // The shared uid equals the one FusionUtil kept from the oauth result.
        assertEquals("ok " + fusion.resultLoginUserOauthUser.uid, logins.get(0));
        assertEquals("fail 渠道uid或token为空", logins.get(2));
    }

    @Test
    public void callBackCpHandsUidAndTokenToTheGame() {
        WySDK.sCallBackListenerFusionSdkLogin = recorder(answers);
        // callBackCp forwards a UserInfo to the fusion login listener, which records its uid.
        fusion.callBackCp(new UserInfo("u-7", "t-7", "kuaishou"));
        assertEquals("[ok u-7]", answers.toString());
    }

    private List<String> notifyResults(String orderId) throws Exception {
        List<String> results = new ArrayList<>();
        // A fresh FusionUtil whose two result hooks record "ok" or "fail" in place of their normal
        // bodies.
        FusionUtil notifier = new FusionUtil() {
            @Override
            public void fusionNotifyResultSuccess() {
                results.add("ok");
            }

            @Override
            public void fusionNotifyResultFail() {
                results.add("fail");
            }
        };
        notifier.fusionNotifyServer(orderId);
        // An empty order id gives no callback, so the helper sleeps 200 ms and returns whatever
        // arrived, instead of waiting for a result.
        if (orderId.isEmpty()) {
            Thread.sleep(200);
        } else {
            await(() -> !results.isEmpty());
        }
        return results;
    }

    @Test
    public void notifyIsOkForAPaidOrder() throws Exception {
        fusion.fusionPayAction("order-9", "uid-1", "1");
        // The payment report must reach the server before the notify, so that order-9 counts as a
        // paid order.
        report("payment");
        assertEquals("[ok]", notifyResults("order-9").toString());
    }

    @Test
    public void notifyFails() throws Exception {
        // An unknown order fails, and an empty id gives no result at all. Pointing the URL at
        // /report makes order-9, unpaid in this test, fail too.
        assertEquals("[fail]", notifyResults("order-unknown").toString());
        assertEquals("[]", notifyResults("").toString());
        fusion.serverNotifyUrl = server.url() + "/report";
        assertEquals("[fail]", notifyResults("order-9").toString());
    }

    @Test
    public void channelInfo() {
        // The default game has no other channel id and no channel login. isChannelSdk takes a
        // class name: the XBoxGameSDK class in this build gives true, and an absent one gives
        // false.
        assertEquals("", fusion.getOtherChannelId(game));
        assertTrue(fusion.isSupportFunction("fusionLogEvent"));
        assertFalse(fusion.isSupportFunction("noSuchFunction"));
        assertTrue(fusion.isChannelSdk("com.lorlenix.xbox.sdk.open.XBoxGameSDK"));
        assertFalse(fusion.isChannelSdk("com.example.Missing"));
        assertFalse(fusion.isOriginalPackage());
        assertFalse(fusion.isChannelPackage());
        assertFalse(fusion.fusionLogin(game));
    }

    @Test
    public void boxLogin() {
        CallBackListener<WyBoxUserInfo> listener = recorder(answers);
        // The box SDK's signed-in uid becomes "ok box-1". Setting it back to null gives the
        // failure message shown.
        XBoxGameSDK.getInstance().setSignedInUid("box-1");
        fusion.fusionXboxLogin(game, listener);
        XBoxGameSDK.getInstance().setSignedInUid(null);
        fusion.fusionXboxLogin(game, listener);
        assertEquals("[ok box-1, fail 盒子未登录]", answers.toString());
    }
}
