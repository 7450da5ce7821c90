/*
 * Holds the view and Context that the component hands to the presenter, adapter and mappers; the
 * fragment builds a new one each time it asks for its component.
 */
package com.quabenex.presentation.scene.linked_accounts.list;

import android.content.Context;

public class LinkedAccountsModule {

    private final LinkedAccountsView view;
    private final Context context;

    LinkedAccountsModule(LinkedAccountsView view, Context context) {
        this.view = view;
        this.context = context;
    }

    Context context() {
        return this.context;
    }

    LinkedAccountsView view() {
        return this.view;
    }

}
