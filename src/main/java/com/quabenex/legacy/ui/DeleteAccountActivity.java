/*
 * Hosts a CancelSubscriptionFragment under a toolbar titled with the delete-account string. The
 * layout is inflated before the base-class setup calls and the fragment swap.
 */
package com.quabenex.legacy.ui;

import com.quabenex.R;

import app.account.ui.CancelSubscriptionFragment;

import android.os.Bundle;

public class DeleteAccountActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.delete_account_layout);

        applyImmersiveLayout();
        attachContentFragment();
        initToolbar();
        setTitle(R.string.delete_account);
        setDrawerNavigation();

        showCancelSubscription();
    }

    /**
     * Replaced on every onCreate, restores included.
     */
    private void showCancelSubscription() {
        replaceContentFragment(new CancelSubscriptionFragment());
    }
}
