/*
 * Binds itself to the account screen when constructed and keeps the model.
 */
package com.lorlenix.sdk.user.login.wyaccount;

public class WyAccountPresenter {
    private final WyAccountModel model;

    public WyAccountPresenter(WyAccountRegisterOrLoginFragment view, WyAccountModel model) {
        this.model = model;
        view.setPresenter(this);
    }
}
