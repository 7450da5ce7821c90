package com.quabenex.presentation.scene.linked_accounts.detail;

import javax.inject.Provider;

public abstract class ViewProvider implements Provider<LinkedAccountsDetailView> {

    /**
     * Returns the module's view after passing it through O5.b_2.d.
     */
    public static LinkedAccountsDetailView provideView(LinkedAccountsDetailModule instance) {
        return O5.b_2.d(instance.getView());
    }
}
