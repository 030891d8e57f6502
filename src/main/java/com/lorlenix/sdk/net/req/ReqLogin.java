/*
 * Login request bodies. Oauth carries a channel's credentials and an extend object that has no
 * fields.
 */
package com.lorlenix.sdk.net.req;

public class ReqLogin {
    /**
     * Login with a channel's uid and token.
     */
    public static class Oauth {
        public String src;
        public String appId;
        public String uid;
        public String token;
        public ReqLoginOauthUserExtend extend;

        public static class ReqLoginOauthUserExtend {
        }
    }
}
