/*
 * Presenter for the first login screen. Its constructor binds it to the view, and each action only
 * tells the view which screen to show next.
 */
package com.lorlenix.sdk.user.login.first;

import com.lorlenix.sdk.api.info.UserInfo;
import com.lorlenix.sdk.utils.AppUtil;

import java.util.List;

/**
 * Routes the login screen's methods to the screens that carry them on.
 */
public class FirstLoginPresenter {
    private final FirstLoginView view;

    public FirstLoginPresenter(FirstLoginView view) {
        this.view = view;
        view.setPresenter(this);
    }

    public void loginGuest() {
        view.showVisitorRegister();
    }

    public void registerAccount() {
        // Registration passes false, the flag that chooses register mode over login mode.
        view.showAccountLogin(false);
    }

    public void loginByPhone() {
        view.showPhoneLogin();
    }

    public void loginWithBox(String uid, String token) {
        view.showBoxLogin(uid, token);
    }

    public void loginWithWxCode(String code) {
        view.showWxLogin(code);
    }

    public List<UserInfo> getUserInfos() {
        return AppUtil.getUserInfos();
    }
}
