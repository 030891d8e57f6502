package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Kuaishou Turbo SDK's agent (an ad-attribution service): it keeps and logs the
 * events that it is given.
 */
public class TurboAgent {
    public static final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Events are only logged and listed here, while the real agent uploads them for attribution.
     */
    private static void event(String event) {
        Log.i("TurboAgent", event);
        events.add(event);
    }

    public static void init(TurboConfig config) {
        event("init " + config.appId + " " + config.appName + " " + config.appChannel);
    }

    public static void onAppActive() {
        event("appActive");
    }

    public static void onPay(double amount) {
        event("pay " + amount);
    }

    public static void onRegister() {
        event("register");
    }

    public static void onPageResume(Activity activity) {
        event("pageResume " + activity.getClass().getSimpleName());
    }

    public static void onPagePause(Activity activity) {
        event("pagePause " + activity.getClass().getSimpleName());
    }
}
