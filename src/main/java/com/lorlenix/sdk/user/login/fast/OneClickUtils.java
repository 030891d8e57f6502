/*
 * A second singleton of the same logic, with src one_click. It is kept apart from
 * FastLoginHelper's instance, so each key has its own ready flag and its own src in login
 * requests.
 */
package com.lorlenix.sdk.user.login.fast;

/**
 * One-click phone sign-in for SdkConfig.oneClickKey, through the same provider.
 */
public class OneClickUtils extends FastLoginHelper {
    private static volatile OneClickUtils sInstance;

    private OneClickUtils() {
        super("one_click");
    }

    public static OneClickUtils getInstance() {
        if (sInstance == null) {
            synchronized (OneClickUtils.class) {
                if (sInstance == null) {
                    sInstance = new OneClickUtils();
                }
            }
        }
        return sInstance;
    }
}
