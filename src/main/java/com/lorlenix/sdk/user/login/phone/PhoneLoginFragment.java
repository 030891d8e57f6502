/*
 * The phone login screen: a titled shared page from BaseFragment that keeps the presenter which
 * PhoneLoginPresenter's constructor hands it.
 */
package com.lorlenix.sdk.user.login.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlenix.sdk.base.BaseFragment;

public class PhoneLoginFragment extends BaseFragment {
    private PhoneLoginPresenter presenter;

    public static PhoneLoginFragment newInstance() {
        return new PhoneLoginFragment();
    }

    public void setPresenter(PhoneLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is fixed text, and the page shows nothing else from this fragment.
        return inflatePage(inflater, container, "手机号登录");
    }
}
