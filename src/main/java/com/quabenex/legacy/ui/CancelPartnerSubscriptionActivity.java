/*
 * Hosts a PartnerInfoFragment under a toolbar titled with the cancel-subscription string. onCreate
 * inflates the layout first, then runs the base-class setup calls, and swaps in the fragment last.
 */
package com.quabenex.legacy.ui;

import com.quabenex.R;

import app.account.ui.PartnerInfoFragment;

import android.os.Bundle;

public class CancelPartnerSubscriptionActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cancel_partner_subscription_layout);

        applyImmersiveLayout();
        attachContentFragment();
        initToolbar();
        setTitle(R.string.cancel_subscription);
        setDrawerNavigation();

        // A new fragment replaces the content on every onCreate, restores included.
        showPartnerInfo();
    }

    private void showPartnerInfo() {
        replaceContentFragment(new PartnerInfoFragment());
    }
}
