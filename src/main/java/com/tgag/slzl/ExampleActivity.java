/*
 * Plays the host game. On creation it fills in SdkConfig's server URL and Ks values, installs two
 * listeners that print login results, and then calls WySDK.init and WySDK.login in that order.
 * SdkTestBase starts it with the serverUrl extra set to its local server.
 */
package com.tgag.slzl;

import android.app.Activity;
import android.os.Bundle;

import com.lorlenix.sdk.api.WyMiddle;
import com.lorlenix.sdk.api.WySDK;
import com.lorlenix.sdk.api.info.WyUserInfo;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.base.SdkConfig;

/**
 * The example: the game's part. It points the SDK at the server given in the "serverUrl" extra.
 */
public class ExampleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, this is null; it is set before init runs.
        SdkConfig.serverUrl = getIntent().getStringExtra("serverUrl");
        SdkConfig.sKsAppId = "90001";
        SdkConfig.sKsAppName = "slzl";
        SdkConfig.sKsChannelId = "ks_example";
        // Both listeners are in place before init and login are called, so any result those calls
        // deliver finds them.
        WyMiddle.sLoginCallbackListener = printer("login");
        WySDK.sCallBackListenerFusionSdkLogin = printer("fusion login");
        WySDK.init(this, "example_app", "example_key");
        WySDK.login(this);
    }

    /**
     * Builds a listener that prints each outcome to standard output, prefixed by name so the two
     * listeners can be told apart.
     */
    private static CallBackListener<WyUserInfo> printer(String name) {
        return new CallBackListener<WyUserInfo>() {
            @Override
            public void onSuccess(WyUserInfo info) {
                System.out.println(name + " success: " + info);
            }

            @Override
            public void onFail(String message) {
                System.out.println(name + " fail: " + message);
            }
        };
    }
}
