/*
 * What the first login screen implements so that FirstLoginPresenter can switch to each next
 * screen.
 */
package com.lorlenix.sdk.user.login.first;

public interface FirstLoginView {
    void setPresenter(FirstLoginPresenter presenter);

    void showAccountLogin(boolean isLoginView);

    void showBoxLogin(String uid, String token);

    void showWxLogin(String code);

    void showVisitorRegister();

    void showPhoneLogin();
}
