/*
 * Parses JSON into the given class with a new Gson on each call, and logs and swallows any parse
 * error.
 */
package com.lorlenix.sdk.utils;

import com.lorlenix.google.gson.Gson;

public class JsonUtils {
    /**
     * Returns null when the text does not parse.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            Logger.log("json error: " + e);
            return null;
        }
    }
}
