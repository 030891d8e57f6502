/*
 * Checks that opening the login screen shows the server's methods, in the server's order.
 */
package com.lorlenix.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WySDKTest extends SdkTestBase {
    @Test
    public void loginOpensTheScreenWithTheServersMethods() {
        assertEquals("账号注册,游客登录,手机登录,微信登录,盒子登录", methods(openLogin()));
    }
}
