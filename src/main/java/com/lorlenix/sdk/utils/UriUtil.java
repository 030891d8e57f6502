/*
 * Cuts a string URL at its first '?' and reads a query parameter, turning an absent one into "".
 */
package com.lorlenix.sdk.utils;

import android.net.Uri;

public class UriUtil {
    /**
     * The URL without its query.
     */
    public static String getAction(String url) {
        int query = url.indexOf('?');
        // For "pay/notify?id=3", query is 10 and the result is "pay/notify".
        return query < 0 ? url : url.substring(0, query);
    }

    /**
     * The query parameter, "" when it is absent.
     */
    public static String getParam(Uri uri, String name) {
        String value = uri.getQueryParameter(name);
        return value == null ? "" : value;
    }
}
