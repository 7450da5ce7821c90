/*
 * Assigns a presenter to the fragment's package-private field; the component calls it during
 * inject.
 */
package com.quabenex.presentation.scene.linked_accounts.detail;

import dagger.MembersInjector;

public abstract class LinkedAccountsDetailInjector implements MembersInjector {

    public static void injectPresenter(LinkedAccountsDetailFragment instance, LinkedAccountsDetailPresenter presenter) {
        instance.presenter = presenter;
    }
}
