/*
 * Device and app facts: the first entry of Build.SUPPORTED_ABIS, which Android lists by
 * preference, and the app's label read through the SDK's context.
 */
package com.lorlenix.sdk.utils;

import android.content.Context;
import android.os.Build;

public class AbiUtil {
    /**
     * The device's first supported ABI.
     */
    public static String getAbi() {
        return Build.SUPPORTED_ABIS[0];
    }

    public static String getAppName() {
        Context context = AppUtil.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
