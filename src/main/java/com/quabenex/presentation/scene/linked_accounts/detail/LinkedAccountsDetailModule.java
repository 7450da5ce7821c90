/*
 * Holds the view and context the fragment passes in; getContext feeds ContextProvider and getView
 * feeds ViewProvider when the component builds the presenter.
 */
package com.quabenex.presentation.scene.linked_accounts.detail;

import android.content.Context;

public class LinkedAccountsDetailModule {
    private final LinkedAccountsDetailView view;
    private final Context context;

    LinkedAccountsDetailModule(LinkedAccountsDetailView view, Context context) {
        this.view = view;
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    LinkedAccountsDetailView getView() {
        return view;
    }
}
