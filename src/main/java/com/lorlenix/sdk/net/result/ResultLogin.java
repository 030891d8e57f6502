/*
 * The login answer read by WySDK.fusionSdkLogin, which checks data first and msg second.
 */
package com.lorlenix.sdk.net.result;

/**
 * The server's login answer: data on success, else msg.
 */
public class ResultLogin {
    public String msg;
    public ResultLoginUserOauthUser data;

    public static class ResultLoginUserOauthUser {
        public String uid;
        public String token;
    }
}
