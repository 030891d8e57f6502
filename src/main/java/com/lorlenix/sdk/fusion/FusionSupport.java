/*
 * Abstract base for a channel integration layer. It declares the hooks that game code calls for
 * initialization, login, payment, registration, event reporting, exit, role and server updates,
 * ads, package-type queries and activity lifecycle forwarding, and each subclass decides what each
 * hook does. Only five hooks have default bodies: the WyPayInfo payment hook returns false, and
 * xxLogin and the three server-notify hooks do nothing until overridden. The package-private
 * fields hold configuration, with a channel number of "0" and empty strings by default. A subclass
 * that declares fields with the same names hides these, and its own methods then read and write
 * its copies.
 */
package com.lorlenix.sdk.fusion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.lorlenix.sdk.api.info.UserInfo;
import com.lorlenix.sdk.api.info.WyAdsInfo;
import com.lorlenix.sdk.api.info.WyPayInfo;
import com.lorlenix.sdk.api.info.WyRoleInfo;

import java.util.Map;

/**
 * @describe：投放--功能实现
 */

public abstract class FusionSupport {
    /**
     * 渠道号,默认非投放渠道
     */
    String channelNum = "0";
    /**
     * Empty strings rather than null, so calling string methods on these fields does not throw
     * before any configuration has been stored.
     */
    String appId = "";
    String appKey = "";
    String src = "";
    String fusionSign = ""; //投放渠道标识
    /**
     * Nothing in this class reads or changes this flag or the one below; their meaning is up to
     * subclasses and callers.
     */
    boolean isShowFloat = true;
    public boolean isShowBindMobileOrRealName = false;
    /**
     * Nothing in this class assigns it, so it stays null unless a subclass stores an activity
     * here.
     */
    Activity mainActivity = null;
    String serverNotifyUrl = "";

    /**
     * Takes the whole configuration in one call: the same values as fusionAssemblyRuleInit plus
     * the activity.
     */
    public abstract void fusionInit(Context context, Activity activity, String appId, String appKey, String src, String fusionSign, String serverNotifyUrl);

    /**
     * 融合规则初始化
     */
    public abstract void fusionAssemblyRuleInit(Context context, String appId, String appKey, String src, String fusionSign,String serverNotifyUrl);

    /**
     *广告等融合后初始化
     */
    public abstract void fusionAfterInit();

    /**
     * 登录方法
     */
    public abstract void fusionLogin();

    /**
     * 登录方法
     */
    public abstract boolean fusionLogin(Activity activity);

    /**
     * 注销方法
     *
     * @param activity
     */
    public abstract void fusionLogout(Activity activity);


    /**
     * 支付方法
     */
    public abstract void fusionPayAction(String orderId, String serverId, String productId);

    /**
     * 支付方法，返回是否拦截支付
     */
    public boolean fusionPayAction(Activity activity, WyPayInfo wyPayInfo) {
        // Returning false reports that the payment was not intercepted; a subclass returns true to
        // claim the payment for itself.
        return false;
    }


    /**
     * 生成订单
     *
     * @param orderId： wyOrderId
     */
    public abstract void fusionCreateOrderAction(String orderId, WyPayInfo wyPayInfo);


    /**
     * 注册事件
     *
     * @param orderActionId 注册类型
     * @param openId        openid
     */
    public abstract void fusionRegister(String orderActionId, String openId);

    /**
     * 实名认证事件
     *  @param openId :openid
     */
    public abstract void fusionRealNameAction(String openId);

    /**
     * 微游登录事件
     *
     * @param openId     openid
     */
    public abstract void fusionMicrogameAppLoginAction(String openId);

    /**
     * 事件上报
     *
     * @param eventName 事件名字
     * @param map       参数
     */
    public abstract void fusionLogEvent(String eventName, Map<String, Object> map);

    /**
     * 退出SDK
     *
     * @param activity 主activity
     */
    public abstract void fusionExitGame(Activity activity);


    /**
     * 第三方退出游戏
     */
    public abstract boolean exitGame(Activity activity);

    /**
     * 返回渠道的区服信息
     */
    public abstract void fusionSelectServer(String gameId, String channelId, String serverId);

    /**
     * 返回渠道的角色信息
     */
    public abstract void fusionSendRoleInfo(WyRoleInfo wyRoleInfo);

    /**
     * 返回渠道角色创建信息
     */
    public abstract void fusionCreateRole(WyRoleInfo wyRoleInfo);

    /**
     * 进入游戏通知渠道
     */
    public abstract void fusionEnterGame(WyRoleInfo wyRoleInfo);

    /**
     * Empty by default, so only a subclass that overrides it takes part in this channel-token
     * login.
     */
    public void xxLogin(String channel_uid, String x_channel_token) {

    }

    /**
     * Abstract, so every subclass must decide how a channel login result is handed back to the
     * game.
     */
    public abstract void callBackCp(UserInfo userInfo);

    /**
     * 显示广告
     */
    public abstract void fusionShowAds(Activity activity, WyAdsInfo wyAdsInfo);

    /**
     * 第三方渠道特殊参数接口
     */
    public abstract void setOaid(String oaid);

    /**
     * Lets callers ask by name whether an implementation offers a function; how the name is
     * matched is left to the subclass.
     */
    public abstract boolean isSupportFunction(String function);

    public abstract String getOtherChannelId(Context context);

    public abstract String getOtherClickId(Context context);

    public abstract String getBoxId();

    /**
     * Each subclass decides how these package-type answers are worked out.
     */
    public abstract boolean isOriginalPackage();

    public abstract boolean isChannelPackage();

    public abstract boolean isChannelSdk(String className);

    public abstract boolean isPermissionShow();

    //上报数据
    public abstract void fusionSdkReportData(Activity activity);

    /**
     * 生命周期监听
     */
    public abstract void fusionOnStart(Activity activity);

    /**
     * These lifecycle hooks follow the Activity callbacks of the same names. All are abstract, so
     * every subclass must supply each one, even if the body is empty.
     */
    public abstract void fusionOnResume(Activity activity);

    public abstract void fusionOnPause(Activity activity);

    public abstract void fusionOnStop(Activity activity);

    public abstract void fusionOnActivityResult(Activity activity, int requestCode, int resultCode,
                                                Intent data);

    public abstract void fusionOnNewIntent(Activity activity, Intent intent);

    public abstract void fusionOnDestroy(Activity activity);

    public abstract void fusionOnConfigurationChanged(Activity activity, Configuration newConfig);

    /**
     * Unlike the other lifecycle hooks, this one takes no activity; its parameters match those of
     * the permission-result callback.
     */
    public abstract void fusionOnRequestPermissionsResult(int requestCode, String[] permissions,
                                                          int[] grantResults);

    public abstract void fusionOnRestart(Activity activity);

    public abstract void fusionOnWindowFocusChanged(Activity activity, boolean hasFocus);

    public abstract void fusionOnCreate(Activity activity);

    //通知服务器
    public void fusionNotifyServer(String cpOrderId) {

    }

    //通知服务器支付状态 成功
    public void fusionNotifyResultSuccess() {

    }

    //通知服务器支付状态 失败
    public void fusionNotifyResultFail() {

    }

}
