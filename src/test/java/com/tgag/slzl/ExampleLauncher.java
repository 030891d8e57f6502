/*
 * Opens the login screen, then pushes a channel login through FusionUtil and hands the resulting
 * uid and token to callBackCp.
 */
package com.tgag.slzl;

import com.lorlenix.sdk.SdkTestBase;
import com.lorlenix.sdk.api.info.UserInfo;
import com.lorlenix.sdk.fusion.FusionUtil;
import com.lorlenix.sdk.user.login.WyLoginActivity;

import org.junit.Test;

/**
 * Runs the example under Robolectric against the server stand-in: prints the login screen's
 * methods, then what the game's listeners receive for a Kuaishou channel login.
 */
public class ExampleLauncher extends SdkTestBase {
    @Test
    public void run() throws Exception {
        WyLoginActivity login = openLogin();
        System.out.println("login screen methods: " + methods(login));
        FusionUtil.getInstance().xxLogin("ks_user_1", "ks_token_1");
        // xxLogin answers asynchronously, so this waits until resultLoginUserOauthUser is set;
        // reading its uid and token any earlier would throw a NullPointerException.
        await(() -> FusionUtil.getInstance().resultLoginUserOauthUser != null);
        FusionUtil.getInstance().callBackCp(new UserInfo(FusionUtil.getInstance().resultLoginUserOauthUser.uid,
                FusionUtil.getInstance().resultLoginUserOauthUser.token, "kuaishou"));
    }
}
