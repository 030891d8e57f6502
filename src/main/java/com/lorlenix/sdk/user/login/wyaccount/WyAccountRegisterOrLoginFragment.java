/*
 * An account screen that shows login or register mode, chosen by a boolean argument keyed by the
 * wy_key_is_login_view string resource.
 */
package com.lorlenix.sdk.user.login.wyaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlenix.sdk.base.BaseFragment;
import com.lorlenix.sdk.utils.AppUtil;

/**
 * Account login, or account register.
 */
public class WyAccountRegisterOrLoginFragment extends BaseFragment {
    private WyAccountPresenter presenter;

    public static WyAccountRegisterOrLoginFragment newInstance() {
        return new WyAccountRegisterOrLoginFragment();
    }

    public void setPresenter(WyAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments or without that key the value is false, so the page opens in register
        // mode.
        boolean isLogin = getArguments() != null && getArguments().getBoolean(
                AppUtil.getString(AppUtil.getResourceId("wy_key_is_login_view", "string")));
        return inflatePage(inflater, container, isLogin ? "账号登录" : "账号注册");
    }
}
