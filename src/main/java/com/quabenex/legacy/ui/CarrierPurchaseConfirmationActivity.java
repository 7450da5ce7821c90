/*
 * Shows a PhoneVerificationFragment for the carrier purchase, under the confirmation title with an
 * arrow as the up indicator. The fragment gets the pending ProgressEntry and the phone number from
 * the launching intent, each only when that extra exists, and is added only on first creation. The
 * upgrade receiver is registered in onCreate and unregistered in onDestroy, and markForRecreate
 * opens the home screen.
 */
package com.quabenex.legacy.ui;

import com.quabenex.R;

import app.account.ui.PhoneVerificationFragment;

import android.os.Bundle;

import app.model2.ProgressEntry;

import app.presenter.NavigationPresenter;

import io.michaelrocks.libphonenumber.android.d_2;

public class CarrierPurchaseConfirmationActivity extends ToolbarActivity {

    private PhoneVerificationFragment phoneVerificationFragment;

    private void showPhoneVerification() {
        if (findViewById(R.id.fragment_container) == null) {
            return;
        }

        if (phoneVerificationFragment == null) {
            phoneVerificationFragment = new PhoneVerificationFragment();
        }

        if (getIntent().hasExtra("CARRIER")) {
            phoneVerificationFragment.setPendingVerification((ProgressEntry) getIntent().getParcelableExtra("CARRIER"));
        }

        if (getIntent().hasExtra("PHONE")) {
            // The PHONE extra is read as a Serializable and cast, so it must hold that type or the
            // cast throws.
            phoneVerificationFragment.setPhoneNumber((d_2) getIntent().getSerializableExtra("PHONE"));
        }

        replaceContentFragment(phoneVerificationFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.carrier_purchase_layout);

        // actionBar comes from the base class and may be null here.
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow);
        }

        setTitle(getString(R.string.activation_title_confirmation));

        if (findViewById(R.id.fragment_container) != null) {
            if (savedInstanceState == null) {
                showPhoneVerification();
            }
        }

        registerUpgradeReceiver();
    }

    @Override
    protected void registerUpgradeReceiver() {
        super.registerUpgradeReceiver();
    }

    @Override
    protected void markForRecreate() {
        new NavigationPresenter(this).openHome();
    }

    @Override
    protected void onDestroy() {
        unregisterUpgradeReceiver();
        super.onDestroy();
    }
}
