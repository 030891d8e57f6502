/*
 * Entry point of the SDK. init stores the game's activity, sets up the fusion channel, requests
 * the server config, and starts the one-click providers and the OAID helpers. login then either
 * lets the channel log in or opens WyLoginActivity. fusionSdkLogin posts a channel's uid and token
 * to the server's /login and reports the outcome to a CallBackListener. Every request goes through
 * HttpClient with a body built by RequestUtil, and each answer is read as text and parsed by
 * JsonUtils.
 */
package com.lorlenix.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lorlenix.google.gson.Gson;
import com.lorlenix.okhttp3.ResponseBody;
import com.lorlenix.sdk.api.info.WyUserInfo;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.base.SdkConfig;
import com.lorlenix.sdk.fusion.FusionUtil;
import com.lorlenix.sdk.fusion.OtherUtils;
import com.lorlenix.sdk.net.req.ReqLogin;
import com.lorlenix.sdk.net.req.ReqLogin.Oauth.ReqLoginOauthUserExtend;
import com.lorlenix.sdk.net.result.ResultInit;
import com.lorlenix.sdk.net.result.ResultLogin;
import com.lorlenix.sdk.user.login.WyLoginActivity;
import com.lorlenix.sdk.user.login.fast.FastLoginHelper;
import com.lorlenix.sdk.user.login.fast.OneClickUtils;
import com.lorlenix.sdk.utils.AppUtil;
import com.lorlenix.sdk.utils.HttpClient;
import com.lorlenix.sdk.utils.JsonUtils;
import com.lorlenix.sdk.utils.Logger;
import com.lorlenix.sdk.utils.RequestUtil;
import com.lorlenix.sdk.utils.SharedPrefUtils;
import com.lorlenix.sdk.utils.ViewUtil;
import com.lorlenix.sdk.utils.WyMiitHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.util.Collections;

/**
 * The SDK's entry: the game calls init, then login.
 */
public class WySDK {
    /** The game's activity, the SDK's context. */
    public static Activity sActivity;
    public static IWXAPI iwxapi;
    public static CallBackListener<WyUserInfo> sCallBackListenerFusionSdkLogin;

    public static void init(Activity activity, String appId, String appKey) {
        // Stored first, because AppUtil.getContext and every resource lookup read sActivity;
        // calling them before init finds it null.
        sActivity = activity;
        FusionUtil fusionUtil = FusionUtil.getInstance();
        // The activity fills both of fusionInit's first two parameters. The callback URL is
        // serverUrl plus /notify, so SdkConfig.serverUrl has to be set before init.
        fusionUtil.fusionInit(activity, activity, appId, appKey, fusionUtil.src, fusionUtil.channelNum,
                SdkConfig.serverUrl + "/notify");
        OtherUtils.getInstance().checkFusionParameter(fusionUtil.channelNum);
        fusionUtil.fusionAfterInit();
        // The skin is saved only when the observer's onNext runs; until then the preferences hold
        // whatever was saved earlier.
        initServer(appId);
        // Each provider starts only when its key is set. A null or empty key skips it, and
        // SdkConfig.oneClickAvailable then stays false unless the other provider reports success.
        if (!TextUtils.isEmpty(SdkConfig.fastLoginKey)) {
            FastLoginHelper.getInstance().init(SdkConfig.fastLoginKey);
        }
        if (!TextUtils.isEmpty(SdkConfig.oneClickKey)) {
            OneClickUtils.getInstance().init(SdkConfig.oneClickKey);
        }
        WyMiitHelper.initOaidLib();
        new WyMiitHelper().initCert(activity.getApplication());
    }

    /**
     * Opens the SDK's login screen unless the channel logs in itself.
     */
    public static void login(Activity activity) {
        if (!FusionUtil.getInstance().fusionLogin(activity)) {
            activity.startActivity(new Intent(activity, WyLoginActivity.class));
        }
    }

    /**
     * Stores the skin and the login methods that the server answers.
     */
    private static void initServer(String appId) {
        // The body is built from a one-entry map whose only key is appId.
        HttpClient.getInstance().post(SdkConfig.serverUrl + "/init",
                RequestUtil.getInstance().toRequestBody(Collections.singletonMap("appId", appId)),
                new WyObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // An unreadable body becomes an empty string. If parsing then gives null
                        // or no skin, nothing is stored and the values saved earlier stay.
                        ResultInit resultInit = JsonUtils.fromJson(bodyText(responseBody), ResultInit.class);
                        if (resultInit == null || resultInit.skin == null) {
                            Logger.log("init: no config");
                            return;
                        }
                        Gson gson = new Gson();
                        // The whole skin goes under ViewUtil.SKIN_KEY, and its login part also
                        // goes separately under wyLoginMethod. If skin.login is null, Gson writes
                        // the text null for that key.
                        SharedPrefUtils.getInstance().putString(ViewUtil.SKIN_KEY, gson.toJson(resultInit.skin));
                        SharedPrefUtils.getInstance().putString("wyLoginMethod", gson.toJson(resultInit.skin.login));
                    }
                });
    }

    /**
     * Logs a channel's uid and token in through the SDK server.
     */
    public static void fusionSdkLogin(String src, String appId, String uid, String token,
                                      ReqLoginOauthUserExtend extend, CallBackListener<WyUserInfo> listener) {
        // The fields are copied straight from the arguments. FastLoginHelper passes an empty
        // ReqLoginOauthUserExtend as extend.
        ReqLogin.Oauth req = new ReqLogin.Oauth();
        req.src = src;
        req.appId = appId;
        req.uid = uid;
        req.token = token;
        req.extend = extend;
        HttpClient.getInstance().post(SdkConfig.serverUrl + "/login", RequestUtil.getInstance().toRequestBody(req),
                new WyObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        ResultLogin result = JsonUtils.fromJson(bodyText(responseBody), ResultLogin.class);
                        // There are three outcomes. If data is present, the user is first kept in
                        // FusionUtil's resultLoginUserOauthUser and then sent to onSuccess.
                        // Otherwise a non-empty msg from the server goes to onFail. Otherwise
                        // onFail gets the wy_login_fail string. Example: an answer with msg "x"
                        // and no data gives onFail("x").
                        if (result != null && result.data != null) {
                            FusionUtil.getInstance().resultLoginUserOauthUser = result.data;
                            listener.onSuccess(new WyUserInfo(result.data.uid, result.data.token));
                        } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                            listener.onFail(result.msg);
                        } else {
                            listener.onFail(AppUtil.getString(AppUtil.getResourceId("wy_login_fail", "string")));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This override replaces the logging in WyObserver.onError, so a request
                        // error reaches only the listener, as the throwable's text.
                        listener.onFail(e.toString());
                    }
                });
    }

    /**
     * Reads the whole body as text. An IOException gives an empty string, which the callers then
     * parse like a bad answer.
     */
    private static String bodyText(ResponseBody body) {
        try {
            return body.string();
        } catch (IOException e) {
            return "";
        }
    }
}
