/*
 * An immutable uid and token pair that the game's listeners receive after login. toString prints
 * both values, the token included, as uid=..., token=....
 */
package com.lorlenix.sdk.api.info;

/**
 * The logged-in user that the game receives.
 */
public class WyUserInfo {
    private final String uid;
    private final String token;

    public WyUserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "uid=" + uid + ", token=" + token;
    }
}
