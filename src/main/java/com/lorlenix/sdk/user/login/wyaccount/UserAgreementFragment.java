/*
 * An agreement page titled by the isUserPrivacy argument; missing arguments give the
 * user-agreement title. When its view is destroyed, it marks the agreement as read.
 */
package com.lorlenix.sdk.user.login.wyaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlenix.sdk.base.BaseFragment;
import com.lorlenix.sdk.base.SdkConfig;
import com.lorlenix.sdk.user.login.first.FirstLoginFragment;
import com.lorlenix.sdk.utils.SharedPrefUtils;

/**
 * The privacy policy or the user agreement. Leaving it records the agreement as read.
 */
public class UserAgreementFragment extends BaseFragment {
    public static UserAgreementFragment newInstance() {
        return new UserAgreementFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isPrivacy = getArguments() != null && getArguments().getBoolean("isUserPrivacy");
        return inflatePage(inflater, container, isPrivacy ? "隐私政策" : "用户协议");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs on every view teardown, whatever the user did. It writes false under
        // FirstLoginFragment's readAgreementKey so that the stored flag matches
        // SdkConfig.needReadAgreement.
        SharedPrefUtils.getInstance().putBoolean(FirstLoginFragment.readAgreementKey, false);
        SdkConfig.needReadAgreement = false;
    }
}
