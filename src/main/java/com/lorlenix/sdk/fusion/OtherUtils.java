/*
 * Singleton that checks whether the SdkConfig parameters required by a given fusion sign are
 * present, and only logs a message when they are not. Signs "1", "2", "4", "5" and "6" treat an
 * empty value or "0" as missing. Sign "3" instead checks FusionUtil's appId, and sign "9" a single
 * other-channel parameter.
 */
package com.lorlenix.sdk.fusion;

import android.text.TextUtils;

import com.lorlenix.sdk.base.SdkConfig;
import com.lorlenix.sdk.utils.Logger;

/**
 * @describe：第三方utils
 */
public class OtherUtils {

    private static volatile OtherUtils sInstance;
    private int checkTotal = 0;

    /**
     * Double-checked locking with the volatile field. The constructor is public, though, so other
     * instances can still be made directly.
     */
    public static OtherUtils getInstance() {
        if (sInstance == null) {
            synchronized (OtherUtils.class) {
                if (sInstance == null) {
                    sInstance = new OtherUtils();
                }
            }
        }
        return sInstance;
    }

    public OtherUtils() {
    }

    /**
     * 判断投放参数是否存在
     */
    public void checkFusionParameter(String fusionSign) {
        String msg = "";
        boolean isSuccess = false;
        // Switching on a String throws a NullPointerException when fusionSign is null.
        switch (fusionSign) {
            //广点通参数判断
            case "1":
                msg = "GDT参数异常，请检查 ";
                // "0" counts as missing, the same as an empty value. For example, an app id of "0"
                // with any key gives false and logs the message.
                isSuccess = !TextUtils.isEmpty(SdkConfig.sGdtAppId)
                        && !SdkConfig.sGdtAppId.equals("0") && !TextUtils.isEmpty(SdkConfig.sGdtAppKey)
                        && !SdkConfig.sGdtAppKey.equals("0");
                break;
            //头条参数判断
            case "2":
                msg = "TT参数异常，请检查 ";
                isSuccess = !TextUtils.isEmpty(SdkConfig.sTtAppId)
                        && !SdkConfig.sTtAppId.equals("0") && !TextUtils.isEmpty(SdkConfig.sTtAppKey)
                        && !SdkConfig.sTtAppKey.equals("0");
                break;

            //第三方参数判断
            case "3":
                msg = "第三方参数异常，请检查 ";
                // Reads FusionUtil's appId, so this check passes only after fusionInit has stored
                // a non-empty app id.
                isSuccess = !TextUtils.isEmpty(FusionUtil.getInstance().appId);

                break;
            //百度参数判断
            case "4":
                msg = "BD参数异常，请检查 ";
                // Only the app id is checked for this sign and the next two.
                isSuccess = !TextUtils.isEmpty(SdkConfig.sBdAppId) && !SdkConfig.sBdAppId.equals("0")
                ;
                break;

            //UC参数异常判断
            case "5":
                msg = "UC参数异常，请检查 ";
                isSuccess = !TextUtils.isEmpty(SdkConfig.sUcAppId)
                        && !SdkConfig.sUcAppId.equals("0")
                ;
                break;

            //KS参数异常判断
            case "6":
                msg = "KS参数异常，请检查 ";
                isSuccess = !TextUtils.isEmpty(SdkConfig.sKsAppId)
                        && !SdkConfig.sKsAppId.equals("0")
                ;
                break;


            case "9":
                msg = "其他投放渠道参数异常，请检查 ";
                isSuccess = !TextUtils.isEmpty(SdkConfig.sOtherFusionParam);
                break;

            // isSuccess stays false, so an unknown sign always logs this message.
            default:
                msg = "未知渠道参数，请检查 ";
                break;
        }
        if (!isSuccess) {
            Logger.info(msg);
        }
    }
}
