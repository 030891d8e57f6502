package com.lorlenix.stubs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stand-in for the one-click phone sign-in provider. The device's phone number is its own
 * setting, setPhoneNumber; without one the provider is not ready and sign-in fails.
 */
public class OneClickProvider {
    private static String phoneNumber = System.getProperty("oneclick.phone");

    public interface Callback {
        void onResult(boolean ok, String uid, String tokenOrMessage);
    }

    public static void setPhoneNumber(String phone) {
        phoneNumber = phone;
    }

    public static void init(Context context, String key, Callback callback) {
        if (TextUtils.isEmpty(key)) {
            callback.onResult(false, null, "key is empty");
        } else if (TextUtils.isEmpty(phoneNumber)) {
            callback.onResult(false, null, "no phone number on this device");
        } else {
            callback.onResult(true, null, "ready");
        }
    }

    public static void login(Activity activity, Callback callback) {
        if (TextUtils.isEmpty(phoneNumber)) {
            callback.onResult(false, null, "no phone number on this device");
        } else {
            callback.onResult(true, phoneNumber, UUID.randomUUID().toString());
        }
    }
}
