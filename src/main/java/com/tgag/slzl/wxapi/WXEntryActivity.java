/*
 * Receives WeChat's callback intent and hands it to an IWXAPI, which dispatches it to onReq or
 * onResp. The activity finishes after either one, so it never stays on screen. Only a successful
 * SendAuth response leaves a trace, as a stored code in SharedPrefUtils.
 */
package com.tgag.slzl.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lorlenix.sdk.api.WySDK;
import com.lorlenix.sdk.base.SdkConfig;
import com.lorlenix.sdk.user.login.first.FirstLoginFragment;
import com.lorlenix.sdk.utils.SharedPrefUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answers come back here. A granted login stores its code, which the login screen reads
 * when it resumes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the API object that WySDK holds, which the tests replace with a mock. Otherwise
        // it creates one for SdkConfig.wxAppId with signature checking off.
        IWXAPI api = WySDK.iwxapi != null ? WySDK.iwxapi : WXAPIFactory.createWXAPI(this, SdkConfig.wxAppId, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or denied logins, and any other response type, store nothing, so the stored
        // code stays as it was.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SharedPrefUtils.getInstance().putString(FirstLoginFragment.wxUserInfoCodeKey, ((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
