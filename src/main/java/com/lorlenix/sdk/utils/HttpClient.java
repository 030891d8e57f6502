/*
 * Keeps one shared OkHttp client in a lazily created singleton and runs each POST as a
 * single-value RxJava observable. The blocking call runs on the io scheduler, and observer
 * callbacks run on the main looper. A failure status or an I/O error reaches the observer's
 * onError instead of onNext. The two-argument post only adds the notify URL that FusionUtil holds,
 * so that URL must be set before it is used.
 */
package com.lorlenix.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.lorlenix.io.reactivex.Observable;
import com.lorlenix.io.reactivex.Observer;
import com.lorlenix.io.reactivex.schedulers.Schedulers;
import com.lorlenix.okhttp3.OkHttpClient;
import com.lorlenix.okhttp3.Request;
import com.lorlenix.okhttp3.RequestBody;
import com.lorlenix.okhttp3.Response;
import com.lorlenix.okhttp3.ResponseBody;
import com.lorlenix.sdk.fusion.FusionUtil;

import java.io.IOException;

/**
 * Posts on a background thread and delivers the answer, read in full, on the main thread. An
 * answer other than 2xx is an error.
 */
public class HttpClient {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile HttpClient sInstance;
    private final OkHttpClient client = new OkHttpClient();

    public static HttpClient getInstance() {
        if (sInstance == null) {
            synchronized (HttpClient.class) {
                if (sInstance == null) {
                    sInstance = new HttpClient();
                }
            }
        }
        return sInstance;
    }

    public void post(String url, RequestBody body, Observer<ResponseBody> observer) {
        Observable.fromCallable(() -> {
            try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                // The bytes are copied into a new, detached body because the response, and with it
                // its stream, is closed when the try block ends.
                return ResponseBody.create(response.body().contentType(), response.body().bytes());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command)))
                .subscribe(observer);
    }

    /**
     * Posts to the notify URL that fusionInit stored.
     */
    public void post(RequestBody body, Observer<ResponseBody> observer) {
        post(FusionUtil.getInstance().serverNotifyUrl, body, observer);
    }
}
