package com.quabenex.presentation.scene.linked_accounts.detail;

/**
 * The linked-account detail screen's component: it fills the fragment's presenter.
 */
public interface LinkedAccountsDetailComponent {
    void inject(LinkedAccountsDetailFragment fragment);
}
