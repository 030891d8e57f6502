/*
 * A visitor screen whose title shows which case it was opened for, as read from its arguments.
 */
package com.lorlenix.sdk.user.login.visitor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlenix.sdk.api.info.UserInfo;
import com.lorlenix.sdk.base.BaseFragment;
import com.lorlenix.sdk.utils.AppUtil;

/**
 * Visitor login: a saved visitor account, a box account, a WeChat code, or a new visitor.
 */
public class VisitorRegisterFragment extends BaseFragment {
    private VisitorPresenter presenter;

    public static VisitorRegisterFragment newInstance() {
        return new VisitorRegisterFragment();
    }

    public void setPresenter(VisitorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments become an empty bundle, so each lookup below finds nothing and the
        // default title stays.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        UserInfo account = args.getParcelable(AppUtil.getString(AppUtil.getResourceId("wy_key_account_info", "string")));
        String title = "游客注册";
        // The cases are checked in order and the first match wins: a saved account beats a box
        // uid, which beats a WeChat code. Example: arguments holding both box_login_uid u1 and
        // wx_login_code c1 show the box title with u1.
        if (account != null) {
            title = "游客账号：" + account.getUid();
        } else if (args.containsKey("box_login_uid")) {
            title = "盒子账号：" + args.getString("box_login_uid");
        } else if (args.containsKey("wx_login_code")) {
            title = "微信授权码：" + args.getString("wx_login_code");
        }
        return inflatePage(inflater, container, title);
    }
}
