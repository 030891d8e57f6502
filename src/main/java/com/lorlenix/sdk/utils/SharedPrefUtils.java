/*
 * Reads and writes strings, booleans and JSON-encoded objects in one private preferences file,
 * opened on AppUtil's context, through a lazily created singleton. Writes use apply, so they reach
 * memory at once and disk later. getObject builds on getString and JsonUtils.
 */
package com.lorlenix.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {
    private static volatile SharedPrefUtils sInstance;

    public static SharedPrefUtils getInstance() {
        if (sInstance == null) {
            synchronized (SharedPrefUtils.class) {
                if (sInstance == null) {
                    sInstance = new SharedPrefUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * The preferences are looked up on each call rather than cached, so the singleton holds no
     * context. The platform hands back the same preferences object for the same name.
     */
    private SharedPreferences prefs() {
        return AppUtil.getContext().getSharedPreferences("wy_sdk", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Absent keys read as the empty string, which callers such as the test base treat as "not
        // yet stored".
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * The object stored as JSON under key, null when there is none.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        return JsonUtils.fromJson(getString(key), clazz);
    }
}
