package com.quabenex.presentation.scene.linked_accounts.detail;

import javax.inject.Provider;
import app.di3.Preconditions;

public abstract class ViewProvider implements Provider<LinkedAccountsDetailView> {

    /**
     * Returns the module's view after passing it through Preconditions.checkProvidedReturn.
     */
    public static LinkedAccountsDetailView provideView(LinkedAccountsDetailModule instance) {
        return Preconditions.checkProvidedReturn(instance.getView());
    }
}
