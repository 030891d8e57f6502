/*
 * Wraps the OneClickProvider for one-click login. init registers a key; on success it marks the
 * option available and tells WyMiddle's one-click listener. start asks the provider for a uid and
 * token, sends them to WySDK.fusionSdkLogin, and forwards the outcome to
 * WyMiddle.sLoginCallbackListener. Failures show a toast. The src string, fast_login here and
 * one_click in OneClickUtils, tells the server and the listener which instance acted.
 */
package com.lorlenix.sdk.user.login.fast;

import android.app.Activity;
import android.app.Fragment;

import com.lorlenix.sdk.api.WyMiddle;
import com.lorlenix.sdk.api.WySDK;
import com.lorlenix.sdk.api.info.WyUserInfo;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.base.SdkConfig;
import com.lorlenix.sdk.fusion.FusionUtil;
import com.lorlenix.sdk.net.req.ReqLogin.Oauth.ReqLoginOauthUserExtend;
import com.lorlenix.sdk.utils.AppUtil;
import com.lorlenix.sdk.utils.Logger;
import com.lorlenix.sdk.utils.ToastUtil;
import com.lorlenix.stubs.OneClickProvider;

/**
 * One-click phone sign-in for SdkConfig.fastLoginKey. The provider's token is logged in through
 * the SDK server, with src naming the provider.
 */
public class FastLoginHelper {
    private static volatile FastLoginHelper sInstance;
    /**
     * Written by the provider's init callback. It stays false until a reply comes, and a failed
     * reply sets it to false again.
     */
    public boolean ready = false;
    private final String src;

    /**
     * Package-private so that the subclass can pass its own src; each class keeps its own
     * singleton.
     */
    FastLoginHelper(String src) {
        this.src = src;
    }

    public static FastLoginHelper getInstance() {
        if (sInstance == null) {
            synchronized (FastLoginHelper.class) {
                if (sInstance == null) {
                    sInstance = new FastLoginHelper("fast_login");
                }
            }
        }
        return sInstance;
    }

    /**
     * On the provider's yes the login screen gains one_click.
     */
    public void init(String key) {
        OneClickProvider.init(AppUtil.getContext(), key, (ok, uid, message) -> {
            Logger.info(src + " init: " + message);
            ready = ok;
            if (ok) {
                // Set only on success and never cleared here, so a later failed init of the other
                // instance leaves it true.
                SdkConfig.oneClickAvailable = true;
                if (WyMiddle.sOneClickLoginListener != null) {
                    WyMiddle.sOneClickLoginListener.onSuccess(src);
                }
            }
        });
    }

    public void start(Activity activity, Fragment fragment) {
        OneClickProvider.login(activity, (ok, uid, tokenOrMessage) -> {
            // On failure the third value is a message, not a token, and it goes only to the toast;
            // the game's listener is not told in this case.
            if (!ok) {
                loginFailed(tokenOrMessage);
                return;
            }
            WySDK.fusionSdkLogin(src, FusionUtil.getInstance().appId, uid, tokenOrMessage,
                    new ReqLoginOauthUserExtend(), new CallBackListener<WyUserInfo>() {
                        @Override
                        public void onSuccess(WyUserInfo wyUserInfo) {
                            if (WyMiddle.sLoginCallbackListener != null) {
                                WyMiddle.sLoginCallbackListener.onSuccess(wyUserInfo);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            loginFailed(message);
                            if (WyMiddle.sLoginCallbackListener != null) {
                                WyMiddle.sLoginCallbackListener.onFail(message);
                            }
                        }
                    });
        });
    }

    private void loginFailed(String message) {
        ToastUtil.showError(AppUtil.getString(AppUtil.getResourceId("wy_login_fail", "string")) + ",msg:" + message);
    }
}
