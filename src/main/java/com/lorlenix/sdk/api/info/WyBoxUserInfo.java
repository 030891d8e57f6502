/*
 * A WyUserInfo subtype that adds nothing to uid and token.
 */
package com.lorlenix.sdk.api.info;

/**
 * The account that the box app signed in.
 */
public class WyBoxUserInfo extends WyUserInfo {
    public WyBoxUserInfo(String uid, String token) {
        super(uid, token);
    }
}
