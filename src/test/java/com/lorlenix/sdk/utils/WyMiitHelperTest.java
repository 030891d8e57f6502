/*
 * Checks how WyMiitHelper gets the device OAID: the x86 skip, certificate refusal and acceptance,
 * listener answers, the fallback to a content provider's OAID2, and permission requests.
 * MdidSdkHelper keeps certPassed in a static field, which the name order relies on. The a tests
 * run while no certificate has passed, b makes one pass, and the c tests need that accepted
 * certificate for InitSdk to reach the device OAID. Each test sets the device's OAID through
 * MdidSdkHelper.setDeviceOaid and compares the listener's outcomes, collected as strings, in one
 * assertion.
 */
package com.lorlenix.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.lorlenix.sdk.SdkTestBase;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.base.SdkConfig;
import com.lorlenix.sdk.utils.oaid.OaidChecker;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** In name order: the certificate, once accepted, stays accepted for the process. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WyMiitHelperTest extends SdkTestBase {
    /**
     * Passes MdidSdkHelper.InitCert because it starts and ends with the PEM markers and is longer
     * than 52 characters. The two markers alone are 27 + 25 = 52 characters, so at least one
     * character must sit between them; here "\nMIIBtest\n" adds 10, for 62 in total.
     */
    private static final String CERT = "-----BEGIN CERTIFICATE-----\nMIIBtest\n-----END CERTIFICATE-----";
    /**
     * JUnit 4 builds a new test instance for every test method, so helper and answers start fresh
     * each time while static SDK state carries over.
     */
    private final WyMiitHelper helper = new WyMiitHelper();
    private final List<String> answers = new ArrayList<>();
    /**
     * Records each outcome as "ok <oaid>" or "fail <message>", in call order.
     */
    private final CallBackListener<String> listener = new CallBackListener<String>() {
        @Override
        public void onSuccess(String oaid) {
            answers.add("ok " + oaid);
        }

        @Override
        public void onFail(String message) {
            answers.add("fail " + message);
        }
    };

    /** The device's identifier provider, which answers OAID2-X. */
    public static class DeviceIdProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"oaid"});
            cursor.addRow(new Object[]{"OAID2-X"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Creates the provider through Robolectric, then registers its ProviderInfo under
     * OaidChecker.AUTHORITY with the shadow package manager, so that a lookup by that authority
     * resolves to it.
     */
    private void installDeviceIdProvider() {
        ProviderInfo info = new ProviderInfo();
        info.authority = OaidChecker.AUTHORITY;
        info.name = DeviceIdProvider.class.getName();
        info.packageName = game.getPackageName();
        Robolectric.buildContentProvider(DeviceIdProvider.class).create(info);
        shadowOf(game.getPackageManager()).addOrUpdateProvider(info);
    }

    @Test
    public void a1_x86SkipsTheLibraryOthersLoadIt() {
        // The real ABI list is kept so it can be restored before the second half of the test.
        String[] abis = Build.SUPPORTED_ABIS;
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"x86_64"});
        // With only x86_64 the helper records oaidError, and the listener gets no answer; answers
        // ends up holding only the second call's entry.
        WyMiitHelper.initOaidLib();
        helper.initOaid(game, listener);
        assertEquals("oaid 2.5.1 error:not support x86 or x86_64", SdkConfig.oaidError);
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", abis);
        // With the real ABIs the library path runs, but no certificate has passed InitCert yet, so
        // InitSdk returns its certificate error and the listener is told so.
        WyMiitHelper.initOaidLib();
        helper.initOaid(game, listener);
        assertEquals("[fail oaid 2.5.1 cert init failed]", answers.toString());
    }

    @Test
    public void a2_certRefused() {
        // Text without the PEM markers makes InitCert return false, which the helper records as
        // oaidError.
        SdkConfig.oaidCert = "not a certificate";
        helper.initCert(game.getApplication());
        assertEquals("oaid 2.5.1 cert init failed", SdkConfig.oaidError);
    }

    @Test
    public void b_certAcceptedReadsAndReportsTheOaid() throws Exception {
        // Once accepted, the certificate lets initCert alone fetch OAID-1, store it in
        // SdkConfig.oaid and report it as the id of an "oaid" report.
        SdkConfig.oaidCert = CERT;
        MdidSdkHelper.setDeviceOaid("OAID-1");
        helper.initCert(game.getApplication());
        assertEquals("OAID-1", SdkConfig.oaid);
        assertEquals("OAID-1", report("oaid").getString("id"));
    }

    @Test
    public void c1_initOaidAnswersTheListenerAndKeepsIt() {
        MdidSdkHelper.setDeviceOaid("OAID-2");
        helper.initOaid(game, listener);
        // The null listener still produces a second "ok", so the helper keeps answering the
        // listener it got earlier.
        helper.initOaid(game, null);
        assertEquals("[ok OAID-2, ok OAID-2]", answers.toString());
    }

    @Test
    public void c2_deviceNotSupported() throws Exception {
        // An empty device OAID makes InitSdk return device-not-supported, which reaches the
        // listener through onFail and is stored as oaidError.
        MdidSdkHelper.setDeviceOaid(null);
        helper.initOaid(game, listener);
        assertEquals("[fail oaid device not supported]", answers.toString());
        assertEquals("oaid device not supported", SdkConfig.oaidError);
        installDeviceIdProvider();
        answers.clear();
        // Once the provider exists, the failure message carries the provider's OAID2-X and the
        // "oaid" report uses it as id, yet the answer still comes through onFail.
        helper.initOaid(game, listener);
        assertEquals("[fail OAID2-X]", answers.toString());
        assertEquals("OAID2-X", report("oaid").getString("id"));
    }

    @Test
    public void c3_nullSupplierIgnored() {
        MdidSdkHelper.setDeviceOaid("OAID-3");
        helper.initOaid(game, listener);
        // A null supplier adds no answer, so the listener is not called twice.
        helper.onSupport(null);
        assertEquals("[ok OAID-3]", answers.toString());
    }

    @Test
    public void d_secondOaidFromTheDevicesProvider() {
        // Robolectric gives each test a fresh package manager, so the provider installed in c2 is
        // gone and getOaid2 gives an empty string.
        assertEquals("", WyMiitHelper.getOaid2());
        installDeviceIdProvider();
        assertEquals("OAID2-X", WyMiitHelper.getOaid2());
        assertEquals("OAID2-X", SdkConfig.oaid2);
    }

    @Test
    public void e_permissionFollowsTheDevice() {
        IPermissionCallbackListener permission = new IPermissionCallbackListener() {
            @Override
            public void onGranted() {
                answers.add("granted");
            }

            @Override
            public void onDenied() {
                answers.add("denied");
            }
        };
        MdidSdkHelper.setDeviceOaid("OAID-4");
        // The permission answer follows the device OAID: a set OAID gives onGranted and a null one
        // gives onDenied. This helper never received a supplier in this test, and it reports that
        // it is not supported.
        helper.requestOAIDPermission(game, permission);
        MdidSdkHelper.setDeviceOaid(null);
        helper.requestOAIDPermission(game, permission);
        assertEquals("[granted, denied]", answers.toString());
        assertFalse(helper.getIsSupported());
    }
}
