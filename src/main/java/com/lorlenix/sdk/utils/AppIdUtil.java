/*
 * Maps a null app id to an empty string; any other value passes through unchanged.
 */
package com.lorlenix.sdk.utils;

public class AppIdUtil {
    /**
     * The app id that a web page gave, "" when there is none.
     */
    public static String resolveAppId(String appId) {
        return appId == null ? "" : appId;
    }
}
