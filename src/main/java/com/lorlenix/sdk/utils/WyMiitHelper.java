/*
 * Obtains the device OAID through MdidSdkHelper and reports it. initOaidLib loads the native
 * library unless the ABI is x86, initCert initialises the certificate from SdkConfig.oaidCert and
 * then calls initOaid, and initOaid starts the SDK with this object as its listener. Results
 * arrive in onSupport, which stores the support flags and routes the OAID to oaidSuccess or
 * oaidFail. Failure falls back to a secondary OAID from OaidProvider. The library, certificate and
 * callback state is static and shared across instances, so initOaidLib must run before initCert.
 */
package com.lorlenix.sdk.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.lorlenix.sdk.api.WyMiddle;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.base.SdkConfig;
import com.lorlenix.sdk.fusion.Api;
import com.lorlenix.sdk.utils.oaid.OaidChecker;
import com.lorlenix.sdk.utils.oaid.OaidProvider;

public class WyMiitHelper implements IIdentifierListener {

    /**
     * Passed to InitSdk as its logging flag.
     */
    public boolean isSDKLogOn = true;

    private boolean isSupported  = false;


    private boolean isLimited = false;


    private boolean isSupportRequestOAIDPermission = false;

    /**
     * A non-empty OAID is stored, reported and also handed to WyMiddle.setFusionOaid; an empty or
     * null value goes down the failure path.
     */
    private final OaidListener oaidListener = new OaidListener() {
        @Override
        public void onOaidReceived(String oaid) {
            Logger.log("oaid: " + oaid);
            if (!TextUtils.isEmpty(oaid)) {
                oaidSuccess(oaid);

                WyMiddle.setFusionOaid(oaid);
            } else {
                oaidFail("oaid is empty");
            }
        }
    };

    private void fusionIdReport(String oaid) {
        Api.getInstance().fusionIdReport("oaid", oaid);
    }


    /**
     * While false, initCert returns at once and initOaid reports failure.
     */
    private static boolean isLoadLib = false;

    public static void initOaidLib() {
        String abi = AbiUtil.getAbi();
        Logger.log("abi:" + abi);

        // The x86 test already matches x86_64, so any ABI string containing x86 skips the native
        // load.
        if (abi.contains("x86") || abi.contains("x86_64")) {
            isLoadLib = false;
            Logger.log("oaid 2.5.1 not support x86 or x86_64");
        }else{
            System.loadLibrary("msaoaidsec");
            isLoadLib = true;
        }
    }

    /**
     * Once true, later initCert calls do nothing.
     */
    private static boolean isCertInit = false;

    /**
     * An empty cert leaves isCertInit false and reports failure. OaidProvider.init runs whatever
     * the cert outcome, but only when the library loaded; a context that is not an Application
     * fails the cast and ends up in the catch.
     */
    public void initCert(Context context) {
        if (isCertInit || !isLoadLib) {
            return;
        }
        if (!TextUtils.isEmpty(SdkConfig.oaidCert)) {
            isCertInit = MdidSdkHelper.InitCert(context, SdkConfig.oaidCert);
        }
        if (!isCertInit) {
            oaidFail("oaid 2.5.1 cert init failed");
        }else{
            initOaid(context, null);
        }

        try {
            OaidProvider.init((Application) context);
        } catch (Exception e) {
            Logger.log("第三方oaid初始化异常：" + e);
        }
    }

    /**
     * Static, so one callback serves all instances; a null listener keeps the previous one.
     */
    private static CallBackListener<String> sAppOaidCallBack;

    /**
     * initCert calls this with a null listener, so any callback registered earlier is kept.
     */
    public void initOaid(Context context, CallBackListener<String> listener) {
        if (!isLoadLib) {
            oaidFail("oaid 2.5.1 error:not support x86 or x86_64");
            return;
        }
        if (listener != null) {
            sAppOaidCallBack = listener;
        }
        if (!isCertInit) {
            oaidFail("oaid 2.5.1 cert init failed");
            return;
        }
        int code = 0;

        // Only Error subclasses thrown during SDK start are caught and reported as failure.
        try {
            code = MdidSdkHelper.InitSdk(context, isSDKLogOn, true, false, false, this);
            Logger.log("oaid 2.5.1 code:" + code);
        } catch (Error error) {
            error.printStackTrace();
            oaidFail("oaid 2.5.1 init error:" + error);
            return;
        }
        IdSupplierImpl emptySupplier = new IdSupplierImpl();
        String msg = "";

        // Failure codes reset the flags from an empty supplier; other codes leave the result to onSupport()
        if (code == 1008616) {
            msg = "oaid cert not init or check not pass";
            Logger.log(msg);
            // Resets the support flags, without passing the empty OAID on, before the failure is reported.
            resetSupport(emptySupplier);
            oaidFail(msg);
            return;
        } else if (code == 1008612) {
            msg = "oaid device not supported";
            Logger.log(msg);
            resetSupport(emptySupplier);
            oaidFail(msg);
            return;
        } else if (code == 1008613) {
            msg = "oaid failed to load config file";
            Logger.log(msg);
            resetSupport(emptySupplier);
            oaidFail(msg);
            return;
        } else if (code == 1008611) {
            msg = "oaid manufacturer not supported";
            Logger.log(msg);
            resetSupport(emptySupplier);
            oaidFail(msg);
            return;
        } else if (code == 1008615) {
            msg = "oaid sdk call error";
            Logger.log(msg);
            resetSupport(emptySupplier);
            oaidFail(msg);
            return;
        } else if (code == 1008614) {
            Logger.log("oaid result delay (async)");
            return;
        } else if (code == 1008610) {
            Logger.log("oaid result ok (sync)");
            return;
        } else {
            Logger.log("oaid getDeviceIds: unknown code: " + code);
        }
    }

    /**
     * SdkConfig.oaid is set before the callback and the report, so both see the new value.
     */
    private void oaidSuccess(String oaid) {
        SdkConfig.oaid = oaid;
        if (sAppOaidCallBack != null) sAppOaidCallBack.onSuccess(oaid);


        fusionIdReport(oaid);
    }

    /**
     * Queries OaidProvider only when OaidChecker reports it available, caches a non-empty value in
     * SdkConfig.oaid2, and returns an empty string when it is unavailable or on any exception.
     */
    public static String getOaid2() {
        String secondOaid = "";
        try {
            if (OaidChecker.isAvailable(AppUtil.getContext())) {
                secondOaid = OaidProvider.getOaid(AppUtil.getContext());
                if (!TextUtils.isEmpty(secondOaid)) {
                    SdkConfig.oaid2 = secondOaid;
                }

                Logger.log("oaid2:" + secondOaid);
            }
        } catch (Exception e) {

        }
        return secondOaid;
    }

    /**
     * getOaid2 is called up to three times, and each call queries the provider again. When the
     * secondary OAID is non-empty, it is reported and passed to onFail in place of the error text,
     * so the callback receives either a fallback OAID or a message through the same method.
     */
    private void oaidFail(String error) {
        Logger.log(error);
        SdkConfig.oaidError = error;

        if (!TextUtils.isEmpty(getOaid2())) {

            fusionIdReport(getOaid2());
            if (sAppOaidCallBack != null) sAppOaidCallBack.onFail(getOaid2());
        }
        else {
            if (sAppOaidCallBack != null) sAppOaidCallBack.onFail(error);
        }
    }

    @Override
    public void onSupport(IdSupplier supplier) {
        if (supplier == null) {
            return;
        }
        isSupported = supplier.isSupported();
        isLimited = supplier.isLimited();
        isSupportRequestOAIDPermission = supplier.isSupportRequestOAIDPermission();
        setIsSupported(isSupported);
        setIsLimited(isLimited);
        setSupportRequestOAIDPermission(isSupportRequestOAIDPermission);
        oaidListener.onOaidReceived(supplier.getOAID());
    }

    /**
     * Copies only the three flags and not the OAID, so neither success nor failure is triggered.
     */
    private void resetSupport(IdSupplier supplier) {
        setIsSupported(supplier.isSupported());
        setIsLimited(supplier.isLimited());
        setSupportRequestOAIDPermission(supplier.isSupportRequestOAIDPermission());
    }

    /**
     * Delegates straight to MdidSdkHelper without checking isLoadLib or isCertInit.
     */
    public void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        MdidSdkHelper.requestOAIDPermission(context, listener);
    }


    private interface OaidListener {
        void onOaidReceived(String oaid);
    }


    /**
     * Callers in this class ignore the returned value.
     */
    private boolean setIsSupported(boolean isSupported) {
        this.isSupported = isSupported;
        return isSupported;
    }


    private boolean setIsLimited(boolean isLimited) {
        this.isLimited = isLimited;
        return isLimited;
    }


    private void setSupportRequestOAIDPermission(boolean isSupport) {
        this.isSupportRequestOAIDPermission = isSupport;
    }


    public boolean getIsSupported() {
        return this.isSupported;
    }


    public boolean getIsLimited() {
        return this.isLimited;
    }


    public boolean getIsSupportRequestOAIDPermission() {
        return this.isSupportRequestOAIDPermission;
    }
}
