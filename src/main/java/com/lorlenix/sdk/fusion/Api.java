/*
 * A lazy singleton that posts small reports to the server's /report path. Each body is a map with
 * type plus one more entry, json or id. The answer is ignored; only errors are logged, by
 * WyObserver.
 */
package com.lorlenix.sdk.fusion;

import com.lorlenix.okhttp3.ResponseBody;
import com.lorlenix.sdk.api.WyObserver;
import com.lorlenix.sdk.base.SdkConfig;
import com.lorlenix.sdk.utils.HttpClient;
import com.lorlenix.sdk.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports of the fusion channel to the SDK server.
 */
public class Api {
    private static volatile Api sInstance;

    /**
     * Double-checked locking over the volatile field, so concurrent first calls still create one
     * instance.
     */
    public static Api getInstance() {
        if (sInstance == null) {
            synchronized (Api.class) {
                if (sInstance == null) {
                    sInstance = new Api();
                }
            }
        }
        return sInstance;
    }

    public void testReport(String type, String json) {
        report(type, "json", json);
    }

    public void fusionIdReport(String type, String id) {
        report(type, "id", id);
    }

    private void report(String type, String key, String value) {
        Map<String, String> body = new HashMap<>();
        body.put("type", type);
        body.put(key, value);
        HttpClient.getInstance().post(SdkConfig.serverUrl + "/report", RequestUtil.getInstance().toRequestBody(body),
                new WyObserver<ResponseBody>() {
                });
    }
}
