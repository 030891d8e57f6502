/*
 * Helpers that all depend on the activity stored by WySDK.init. They cover resource lookup by
 * name, a shake animation, a per-key click throttle, the saved-accounts list, and opening URLs.
 * The accounts are kept as one Gson array under wyUserInfos, which every save rewrites in full.
 */
package com.lorlenix.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.lorlenix.google.gson.Gson;
import com.lorlenix.sdk.api.WySDK;
import com.lorlenix.sdk.api.info.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppUtil {
    private static final String USER_INFOS_KEY = "wyUserInfos";
    private static final long CLICK_INTERVAL_MS = 1000;
    /**
     * Keyed by caller-chosen strings and never pruned. It is a plain HashMap with no
     * synchronization.
     */
    private static final Map<String, Long> lastClickTimes = new HashMap<>();

    /**
     * The activity that WySDK.init was given.
     */
    public static Context getContext() {
        return WySDK.sActivity;
    }

    /**
     * Resources are found by name in the app's package; 0 when there is none.
     */
    public static int getResourceId(String name, String type) {
        Context context = getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    /**
     * A horizontal shake of the given number of cycles.
     */
    public static Animation getAnimation(int cycles) {
        // Moves 10 pixels along x. CycleInterpolator turns that into a sine, so the view swings up
        // to 10 pixels either side of its start over 500 ms. Example: cycles 2 gives two full
        // swings.
        Animation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(cycles));
        animation.setDuration(500);
        return animation;
    }

    /**
     * True when the same key was clicked less than CLICK_INTERVAL_MS ago.
     */
    public static boolean isClickBlocked(String key) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(key);
        // Uses elapsedRealtime, so wall-clock changes do not affect the throttle. Example: clicks
        // on one key at 0, 400 and 1200 ms. The first passes. The second is blocked and leaves the
        // stored time at 0. The third passes, since 1200 - 0 is at least 1000.
        if (last != null && now - last < CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTimes.put(key, now);
        return false;
    }

    /**
     * The saved accounts, the current one first; an empty list when there are none.
     */
    public static List<UserInfo> getUserInfos() {
        UserInfo[] infos = SharedPrefUtils.getInstance().getObject(USER_INFOS_KEY, UserInfo[].class);
        // Returns an ArrayList copy, so callers may add or remove entries without touching the
        // stored data.
        return infos == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(infos));
    }

    /**
     * Saves userInfo as the current account, in place of replaced (when not null) and of any
     * earlier entry with its uid.
     */
    public static void saveUserInfo(UserInfo replaced, UserInfo userInfo) {
        List<UserInfo> infos = getUserInfos();
        Iterator<UserInfo> it = infos.iterator();
        while (it.hasNext()) {
            String uid = it.next().getUid();
            if (uid.equals(userInfo.getUid()) || (replaced != null && uid.equals(replaced.getUid()))) {
                it.remove();
            }
        }
        // Inserted at index 0 after the removals, so it becomes the first entry. Example: with [A,
        // B, C] stored, saveUserInfo(B, D) gives [D, A, C].
        infos.add(0, userInfo);
        SharedPrefUtils.getInstance().putString(USER_INFOS_KEY, new Gson().toJson(infos));
    }

    public static String decodeParam(String param) {
        return Uri.decode(param);
    }

    /**
     * Opens the URL in the browser.
     */
    public static void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
