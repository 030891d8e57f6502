/*
 * The forgotten-password screen: only the shared page, whose fixed title tells the user to contact
 * customer service, with no form.
 */
package com.lorlenix.sdk.user.login.wyaccount.WyForgetPwd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlenix.sdk.base.BaseFragment;

/**
 * Forgotten password: contact customer service.
 */
public class ForgetPwdFragment extends BaseFragment {
    public static ForgetPwdFragment newInstance() {
        return new ForgetPwdFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflatePage(inflater, container, "忘记密码，请联系客服");
    }
}
