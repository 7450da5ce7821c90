package com.quabenex.presentation.scene.linked_accounts.detail;

public abstract class ViewProvider implements P6.a_2<LinkedAccountsDetailView> {

    /**
     * Returns the module's view after passing it through O5.b_2.d.
     */
    public static LinkedAccountsDetailView provideView(LinkedAccountsDetailModule instance) {
        return O5.b_2.d(instance.getView());
    }
}
