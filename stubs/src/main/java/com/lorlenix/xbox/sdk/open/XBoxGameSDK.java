package com.lorlenix.xbox.sdk.open;

import android.app.Activity;

import java.util.UUID;

/**
 * Stand-in for the box SDK (the box app's sign-in). The account signed in to the box app is its
 * own setting, setSignedInUid; without one the sign-in fails.
 */
public class XBoxGameSDK {
    private static final XBoxGameSDK sInstance = new XBoxGameSDK();
    private String signedInUid;

    public interface LoginCallback {
        void onSuccess(String uid, String token);

        void onFail(String message);
    }

    public static XBoxGameSDK getInstance() {
        return sInstance;
    }

    public void setSignedInUid(String uid) {
        signedInUid = uid;
    }

    public void login(Activity activity, LoginCallback callback) {
        if (signedInUid == null || signedInUid.isEmpty()) {
            callback.onFail("盒子未登录");
        } else {
            callback.onSuccess(signedInUid, UUID.randomUUID().toString());
        }
    }
}
