package com.quabenex.presentation.scene.linked_accounts.detail;

/**
 * Assigns the presenter field directly, so that field must stay non-private.
 */
public abstract class LinkedAccountsDetailInjector implements N5.a_2 {

    public static void injectPresenter(LinkedAccountsDetailFragment instance, LinkedAccountsDetailPresenter presenter) {
        instance.presenter = presenter;
    }
}
