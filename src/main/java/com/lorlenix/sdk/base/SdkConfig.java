/*
 * Global mutable settings, shared through unsynchronized static fields. WySDK.init reads
 * serverUrl, fastLoginKey and oneClickKey. At run time FastLoginHelper sets oneClickAvailable and
 * UserAgreementFragment clears needReadAgreement.
 */
package com.lorlenix.sdk.base;

/**
 * Settings that the game sets before WySDK.init, and state that the SDK keeps.
 */
public class SdkConfig {
    /** Base URL of the SDK server, without a trailing slash. */
    public static String serverUrl = "";

    // 投放渠道参数
    public static String sKsAppId = "";
    public static String sKsAppName = "";
    public static String sKsChannelId = "";
    public static String sGdtAppId = "";
    public static String sGdtAppKey = "";
    public static String sTtAppId = "";
    public static String sTtAppKey = "";
    public static String sBdAppId = "";
    public static String sUcAppId = "";
    public static String sOtherFusionParam = "";

    // 登录界面
    public static boolean agreementChecked = false;
    public static boolean needReadAgreement = true;
    public static boolean contactCustomerVisible = false;
    public static String logoImageUrl = "";
    public static String wxAppId = "";
    public static boolean oneClickAvailable = false;
    public static String fastLoginKey = "";
    public static String oneClickKey = "";

    // oaid
    public static String oaidCert = "";
    public static String oaid = "";
    public static String oaid2 = "";
    public static String oaidError = "";
}
