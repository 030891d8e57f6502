/*
 * Singleton channel layer that sends install, payment, registration and page events to the Kwai
 * TurboAgent library and logs each outcome through Api.testReport. fusionInit only stores
 * configuration; fusionAfterInit runs initKS, which starts TurboAgent from the SdkConfig ks values
 * and sets isFusionInit. After that, payment, registration, resume and pause are forwarded to
 * TurboAgent; before that, or when initialization failed, they only log or report an error.
 * Channel logins go through WySDK.fusionSdkLogin and are relayed to shared listeners in WyMiddle
 * and WySDK. fusionNotifyServer posts an order id and turns the reply into a call to one of two
 * outcome hooks.
 */
package com.lorlenix.sdk.fusion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.kwai.monitor.payload.TurboHelper;
import com.lorlenix.google.gson.Gson;
import com.lorlenix.google.gson.JsonObject;
import com.lorlenix.io.reactivex.disposables.Disposable;
import com.lorlenix.okhttp3.ResponseBody;
import com.lorlenix.sdk.api.WyMiddle;
import com.lorlenix.sdk.api.WyObserver;
import com.lorlenix.sdk.api.WySDK;
import com.lorlenix.sdk.api.info.UserInfo;
import com.lorlenix.sdk.api.info.WyAdsInfo;
import com.lorlenix.sdk.api.info.WyBoxUserInfo;
import com.lorlenix.sdk.api.info.WyPayInfo;
import com.lorlenix.sdk.api.info.WyRoleInfo;
import com.lorlenix.sdk.api.info.WyUserInfo;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.base.SdkConfig;
import com.lorlenix.sdk.net.req.ReqLogin.Oauth.ReqLoginOauthUserExtend;
import com.lorlenix.sdk.net.req.ReqNotifyServer.ReqNotifyServerBody;
import com.lorlenix.sdk.net.result.ResultLogin.ResultLoginUserOauthUser;
import com.lorlenix.sdk.net.result.ResultNotifyCheckOrder.ResultNotifyCheckOrderBody;
import com.lorlenix.sdk.utils.AppUtil;
import com.lorlenix.sdk.utils.JsonUtils;
import com.lorlenix.sdk.utils.Logger;
import com.lorlenix.sdk.utils.RequestUtil;
import com.lorlenix.sdk.utils.HttpClient;
import com.lorlenix.xbox.sdk.open.XBoxGameSDK;

import java.util.Map;

/**
 * @describe：投放util
 */

public class FusionUtil extends FusionSupport {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile FusionUtil sInstance;
    /**
     * These public fields hide the same-named fields of FusionSupport. This class's methods use
     * these copies, while code that reads them through a FusionSupport reference sees the parent's
     * defaults. With "6" here, isOriginalPackage and isChannelPackage both return false.
     */
    public String channelNum = "6";
    public String appId = "";
    public String appKey = "";
    /**
     * Stays "kuaishou" until fusionInit overwrites it. It becomes the "channel" property of every
     * report and the source passed to the login call.
     */
    public String src = "kuaishou";
    public String fusionSign = "";
    public boolean isShowFloat = true;
    public boolean isShowBindMobileOrRealName = false;
    /**
     * Set in fusionInit and in fusionLogin(Activity). It stays null until one of them has run.
     */
    private Activity mainActivity;
    public String serverNotifyUrl = "";
    public ResultLoginUserOauthUser resultLoginUserOauthUser = null;

    //快手SDK是否初始化成功
    private boolean isFusionInit = false;


    public static FusionUtil getInstance() {
        // The first check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (FusionUtil.class) {
                if (sInstance == null) {
                    sInstance = new FusionUtil();
                }

            }
        }
        return sInstance;
    }

    @Override
    public boolean isSupportFunction(String function) {
        // Reflection looks for a public method with this name, first one taking a single Map and
        // then one taking no arguments. Inherited public methods count too. For example,
        // "fusionLogEvent" matches the one-argument Map overload and "fusionLogin" matches the
        // no-argument overload, so both return true. "fusionPayAction" matches neither parameter
        // list and returns false.
        try {
            getClass().getMethod(function, Map.class);
            return true;
        } catch (NoSuchMethodException e) {
            try {
                getClass().getMethod(function);
                return true;
            } catch (NoSuchMethodException e1) {
                return false;
            }
        }
    }

    /**
     * 初始化
     */
    @Override
    public void fusionInit(Context context, Activity activity, String appId, String appKey, String src, String fusionSign,String serverNotifyUrl) {
        // Only stores values. TurboAgent is not started here; that happens in fusionAfterInit,
        // which must come later for events to reach TurboAgent.
        this.appId = appId;
        this.appKey = appKey;
        this.src = src;
        this.fusionSign = fusionSign;
        this.serverNotifyUrl = serverNotifyUrl;
        this.mainActivity = activity;
    }

    @Override
    public void fusionAssemblyRuleInit(Context context, String appId, String appKey, String src, String fusionSign,String serverNotifyUrl) {
    }

    @Override
    public void fusionAfterInit() {
        // Each call runs the whole TurboAgent setup again and sends another "init" report.
        initKS();
    }

    @Override
    public void fusionLogin() {

    }

    @Override
    public boolean fusionLogin(Activity activity) {
        // Replaces any activity stored by fusionInit with this one.
        mainActivity = activity;
        return false;
    }

    @Override
    public void fusionLogout(Activity activity) {

    }

    @Override
    public void fusionPayAction(String orderId, String serverId, String productId) {
        // Arguments are passed by position, so serverId arrives as the report's uid and productId
        // as the amount. productId must therefore be a numeric string such as "6.00"; otherwise
        // the payment goes to the payment_error report.
        fusionPayKS(orderId, serverId, productId);
    }

    @Override
    public boolean fusionPayAction(Activity activity, WyPayInfo wyPayInfo) {
        return false;
    }


    @Override
    public void fusionCreateOrderAction(String orderId, WyPayInfo wyPayInfo) {

    }


    @Override
    public void fusionRegister(String orderActionId, String openId) {
        // The order action id is passed on as the registration type in the report.
        registerKS(orderActionId, openId);

    }

    @Override
    public void fusionRealNameAction(String openId) {

    }

    @Override
    public void fusionMicrogameAppLoginAction(String openId) {

    }

    @Override
    public void fusionLogEvent(String eventName, Map<String, Object> map) {
    }

    /**
     * Because of this one-argument Map overload, isSupportFunction("fusionLogEvent") returns true.
     */
    public void fusionLogEvent(Map<String, Object> map) {

    }

    @Override
    public void fusionExitGame(Activity activity) {

    }

    @Override
    public boolean exitGame(Activity activity) {
        return false;
    }

    @Override
    public void fusionSelectServer(String gameId, String channelId, String serverId) {

    }

    @Override
    public void fusionSendRoleInfo(WyRoleInfo wyRoleInfo) {

    }

    @Override
    public void fusionCreateRole(WyRoleInfo wyRoleInfo) {

    }

    @Override
    public void fusionEnterGame(WyRoleInfo wyRoleInfo) {

    }

    @Override
    public void xxLogin(String channel_uid, String x_channel_token) {
        // The extend object is sent with none of its fields set.
        ReqLoginOauthUserExtend reqLoginOauthUserExtend = new ReqLoginOauthUserExtend();
        // Logs in with this class's src and appId, which fusionInit stores.
        WySDK.fusionSdkLogin(src, appId, channel_uid, x_channel_token, reqLoginOauthUserExtend, new CallBackListener<WyUserInfo>() {
            @Override
            public void onFail(String msg) {
                // The result is passed on only when a login listener is registered in WyMiddle;
                // otherwise it is just logged.
                if (WyMiddle.sLoginCallbackListener != null) {
                    WyMiddle.sLoginCallbackListener.onFail(msg);
                }
                Logger.debug(msg);
            }

            @Override
            public void onSuccess(WyUserInfo wyUserInfo) {
                if (WyMiddle.sLoginCallbackListener != null) {
                    WyMiddle.sLoginCallbackListener.onSuccess(wyUserInfo);
                }
                Logger.debug("登录成功");
            }
        });
    }

    /**
     * Signs in through the box app's SDK and answers its uid and token.
     */
    public void fusionXboxLogin(Activity activity, CallBackListener<WyBoxUserInfo> listener) {
        XBoxGameSDK.getInstance().login(activity, new XBoxGameSDK.LoginCallback() {
            @Override
            public void onSuccess(String uid, String token) {
                // listener is called directly with no null check, so it must not be null.
                listener.onSuccess(new WyBoxUserInfo(uid, token));
            }

            @Override
            public void onFail(String message) {
                listener.onFail(message);
            }
        });
    }

    @Override
    public void callBackCp(UserInfo info) {
        // Nothing happens if either the listener or info is null. Only the uid and token are
        // copied into the WyUserInfo passed on.
        if (WySDK.sCallBackListenerFusionSdkLogin != null && info != null) {
            WyUserInfo wyUserInfo = new WyUserInfo(
                    info.getUid(),
                    info.getToken());
            WySDK.sCallBackListenerFusionSdkLogin.onSuccess(wyUserInfo);
        }
    }

    @Override
    public void fusionShowAds(Activity activity, WyAdsInfo wyAdsInfo) {

    }

    @Override
    public void setOaid(String oaid) {
        if (TextUtils.isEmpty(oaid)) {

        } else {
        }
    }

    @Override
    public String getOtherChannelId(Context context) {
        // The channel comes from TurboHelper's reading of the package. A null or empty value
        // becomes "", so callers never get null.
        String channelId = TurboHelper.getChannel(context);
        Logger.info("kuaishou_0.2.2 分包sdk：" + channelId);
        if (TextUtils.isEmpty(channelId)) {
            return "";
        } else {
            return channelId;
        }
    }

    @Override
    public String getOtherClickId(Context context) {
        return "";
    }

    @Override
    public String getBoxId() {
        return "";
    }

    @Override
    public boolean isOriginalPackage() {
        // Equality checks on the channel number. With the default "6", both this method and
        // isChannelPackage return false.
        return channelNum.equals("0");
    }

    @Override
    public boolean isChannelPackage() {
        return channelNum.equals("3");
    }

    @Override
    public boolean isChannelSdk(String className) {
        try {
            // Class.forName loads and initializes the class, so its static initializer runs. A
            // null className throws a NullPointerException, which is not caught here.
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isPermissionShow() {
        return false;
    }

    @Override
    public void fusionSdkReportData(Activity activity) {

    }

    @Override
    public void fusionOnStart(Activity activity) {

    }

    @Override
    public void fusionOnResume(Activity activity) {
        // Before a successful initKS, only an error line is logged and TurboAgent is not told
        // about the page.
        if (isFusionInit) {
            TurboAgent.onPageResume(activity);
            Logger.info("ks onPageResume");
        } else {
            Logger.info("ks onPageResume error");
        }
    }

    @Override
    public void fusionOnPause(Activity activity) {
        if (isFusionInit) {
            TurboAgent.onPagePause(activity);
            Logger.info("ks onPagePause");
        } else {
            Logger.info("ks onPagePause error");
        }
    }

    @Override
    public void fusionOnStop(Activity activity) {

    }

    @Override
    public void fusionOnRestart(Activity activity) {

    }

    @Override
    public void fusionOnWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void fusionOnCreate(Activity activity) {

    }

    @Override
    public void fusionOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void fusionOnNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void fusionOnDestroy(Activity activity) {

    }

    @Override
    public void fusionOnConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void fusionOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }


    private void initKS() {

        String ksAppId = SdkConfig.sKsAppId;
        String ksAppName = SdkConfig.sKsAppName;
        String ksChannelId = SdkConfig.sKsChannelId;
        // All three SdkConfig values must be non-empty. If any one is missing, TurboAgent is not
        // started and the failure report includes all three values.
        if (!TextUtils.isEmpty(ksAppId) && !TextUtils.isEmpty(ksAppName)
                && !TextUtils.isEmpty(ksChannelId)) {
            // Uses the context from AppUtil, not the one passed to fusionInit.
            TurboConfig.TurboConfigBuilder builder = TurboConfig.TurboConfigBuilder.create(AppUtil.getContext());
            builder.setAppId(ksAppId);
            builder.setAppName(ksAppName);
            builder.setAppChannel(ksChannelId);
            builder.setEnableDebug(false);
            TurboAgent.init(builder.build());
            // Set right after TurboAgent.init, before the app-active event, so later hooks forward
            // to TurboAgent.
            isFusionInit = true;

            Logger.info("ks_1.0.17_init success");
            TurboAgent.onAppActive();
            Logger.info("ks start app");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("channel", src);
            jsonObject.addProperty("result", "success");
            Api.getInstance().testReport("init", new Gson().toJson(jsonObject));

        } else {
            // Also clears a flag left true by an earlier successful call.
            isFusionInit = false;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("channel", src);
            jsonObject.addProperty("result", "fail");
            jsonObject.addProperty("ksAppId", SdkConfig.sKsAppId);
            jsonObject.addProperty("sKsAppName", SdkConfig.sKsAppName);
            jsonObject.addProperty("sKsChannelId", SdkConfig.sKsChannelId);
            jsonObject.addProperty("extend", "The parameter is abnormal");
            Api.getInstance().testReport("init", new Gson().toJson(jsonObject));
            Logger.info("ks_1.0.17_init error");
        }
    }

    /**
     * @param orderId   订单号
     * @param uid       uid
     * @param amount    金额
     */
    private void fusionPayKS(String orderId, String uid, String amount) {
        double reportAmount = 0;
        if (isFusionInit) {
            try {
                // The amount string is parsed with its fraction. A null or non-numeric amount
                // throws and goes to the payment_error report below.
                reportAmount = Double.valueOf(amount);
                // For example, an amount of "6.48" is reported as 6.48 and "6" as 6.0.
                TurboAgent.onPay(reportAmount);

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("channel", src);
                jsonObject.addProperty("uid", uid);
                jsonObject.addProperty("amount", amount);
                jsonObject.addProperty("orderId", orderId);
                Api.getInstance().testReport("payment", new Gson().toJson(jsonObject));

                Logger.info("ks pay reported:" + reportAmount);
                // Returning here skips the error log below; both failure paths fall through to it.
                return;
            } catch (Exception e) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("channel", src);
                jsonObject.addProperty("uid", uid);
                jsonObject.addProperty("amount", amount);
                jsonObject.addProperty("orderId", orderId);
                jsonObject.addProperty("extend", "Exception:" + e);
                Api.getInstance().testReport("payment_error", new Gson().toJson(jsonObject));
            }
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("channel", src);
            jsonObject.addProperty("uid", uid);
            jsonObject.addProperty("amount", amount);
            jsonObject.addProperty("orderId", orderId);
            jsonObject.addProperty("extend", "SDK not initialized!");
            Api.getInstance().testReport("payment_error", new Gson().toJson(jsonObject));

        }
        Logger.info("ks pay reported error");
    }

    /**
     * @param registerType 注册方式
     * @param uid          uid
     */
    private void registerKS(String registerType, String uid) {
        if (isFusionInit) {
            // The registration event itself carries no data; the type and uid go only into the
            // report.
            TurboAgent.onRegister();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("channel", src);
            jsonObject.addProperty("uid", uid);
            jsonObject.addProperty("registerType", registerType);
            Api.getInstance().testReport("register", new Gson().toJson(jsonObject));
            Logger.info("ks register");
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("channel", src);
            jsonObject.addProperty("uid", uid);
            jsonObject.addProperty("registerType", registerType);
            jsonObject.addProperty("extend", "SDK not initialized!");
            Api.getInstance().testReport("register_error", new Gson().toJson(jsonObject));
            Logger.info("ks register error");
        }

    }


    /**
     * 上报通知给服务器
     *
     * @param cpOrderId 订单号
     */
    @Override
    public void fusionNotifyServer(String cpOrderId) {
        // A null or empty order id sends no request, so neither outcome hook is called.
        if (!TextUtils.isEmpty(cpOrderId)) {
            ReqNotifyServerBody reqNotifyServerBody = new ReqNotifyServerBody();
            reqNotifyServerBody.setOrderId(cpOrderId);
            HttpClient.getInstance().post(RequestUtil.getInstance().toRequestBody(reqNotifyServerBody), new WyObserver<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    super.onNext(responseBody);
                    try {
                        // The body is read as a string inside the try, so a read failure also ends
                        // in the fail hook.
                        String jsonString = responseBody.string();
                        ResultNotifyCheckOrderBody resultNotifyCheckOrderBody = JsonUtils.fromJson(jsonString, ResultNotifyCheckOrderBody.class);
                        if (resultNotifyCheckOrderBody != null) {
                            // For example, a reply with "status":"ok" calls the success hook,
                            // while any other status, or an unparsable body, calls the fail hook.
                            // A missing status throws here, is caught below and also ends in the
                            // fail hook.
                            if (resultNotifyCheckOrderBody.getStatus().equals("ok")) {
                                fusionNotifyResultSuccess();
                            } else {
                                fusionNotifyResultFail();
                            }
                        } else {
                            fusionNotifyResultFail();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        fusionNotifyResultFail();
                    }
                }

                @Override
                public void onError(Throwable t) {
                    // A network or HTTP error also calls the fail hook, so each request ends in
                    // exactly one outcome hook.
                    super.onError(t);
                    t.printStackTrace();
                    fusionNotifyResultFail();
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }
            });
        }
    }

    /**
     * Both outcome hooks have empty bodies here, so the notify result changes no state in this
     * class.
     */
    @Override
    public void fusionNotifyResultSuccess() {

    }

    @Override
    public void fusionNotifyResultFail() {

    }

}
