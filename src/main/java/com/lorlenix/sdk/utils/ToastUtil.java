/*
 * Shows a toast on the application context: short for plain messages, and long for errors, which
 * are also logged at warning level.
 */
package com.lorlenix.sdk.utils;

import android.widget.Toast;

public class ToastUtil {
    public static void showToast(String msg) {
        Toast.makeText(AppUtil.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showError(String msg) {
        Logger.log(msg);
        Toast.makeText(AppUtil.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
