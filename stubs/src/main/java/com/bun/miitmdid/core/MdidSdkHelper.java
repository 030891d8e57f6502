/*
 * InitSdk needs a passing InitCert first, through the shared static certPassed flag; the
 * certificate is checked only for PEM markers and length, and the boolean flags are ignored.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.pojo.IdSupplierImpl;

/**
 * Stand-in for the MSA OAID SDK (a device identifier service). The device's OAID is its own
 * setting: the system property "msa.oaid", or setDeviceOaid.
 */
public class MdidSdkHelper {
    private static final int INIT_INFO_RESULT_OK = 1008610;
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    private static final int INIT_ERROR_CERT_ERROR = 1008616;

    private static String deviceOaid = System.getProperty("msa.oaid");
    private static boolean certPassed = false;

    public static void setDeviceOaid(String oaid) {
        deviceOaid = oaid;
    }

    /** Accepts a PEM certificate text and refuses anything else. */
    public static boolean InitCert(Context context, String cert) {
        String pem = cert == null ? "" : cert.trim();
        certPassed = pem.startsWith("-----BEGIN CERTIFICATE-----")
                && pem.endsWith("-----END CERTIFICATE-----")
                && pem.length() > 52;
        return certPassed;
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        if (!certPassed) {
            return INIT_ERROR_CERT_ERROR;
        }
        if (TextUtils.isEmpty(deviceOaid)) {
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        listener.onSupport(new IdSupplierImpl(deviceOaid));
        return INIT_INFO_RESULT_OK;
    }

    public static void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        if (TextUtils.isEmpty(deviceOaid)) {
            listener.onDenied();
        } else {
            listener.onGranted();
        }
    }
}
