/*
 * Binds itself to the phone screen when constructed and keeps the model.
 */
package com.lorlenix.sdk.user.login.phone;

public class PhoneLoginPresenter {
    private final PhoneLoginModel model;

    public PhoneLoginPresenter(PhoneLoginFragment view, PhoneLoginModel model) {
        this.model = model;
        view.setPresenter(this);
    }
}
