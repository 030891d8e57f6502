/*
 * Binds itself to the visitor screen when constructed and keeps the model.
 */
package com.lorlenix.sdk.user.login.visitor;

public class VisitorPresenter {
    private final VisitorModel model;

    public VisitorPresenter(VisitorRegisterFragment view, VisitorModel model) {
        this.model = model;
        view.setPresenter(this);
    }
}
