/*
 * Writes messages to the Android log under one shared tag; log itself writes at warning level.
 */
package com.lorlenix.sdk.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "WySDK";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String msg) {
        Log.w(TAG, msg);
    }
}
