/*
 * Serialises any object with Gson into a request body marked as UTF-8 JSON. It does this through a
 * lazily created singleton whose result fits HttpClient's post.
 */
package com.lorlenix.sdk.utils;

import com.lorlenix.google.gson.Gson;
import com.lorlenix.okhttp3.MediaType;
import com.lorlenix.okhttp3.RequestBody;

public class RequestUtil {
    private static volatile RequestUtil sInstance;
    /**
     * The media type is parsed once and shared, since it never changes.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestUtil getInstance() {
        if (sInstance == null) {
            synchronized (RequestUtil.class) {
                if (sInstance == null) {
                    sInstance = new RequestUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * The object as a JSON request body.
     */
    public RequestBody toRequestBody(Object body) {
        return RequestBody.create(JSON, new Gson().toJson(body));
    }
}
