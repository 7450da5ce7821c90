/*
 * Shows a CarrierSelectionFragment fed with the carrier list from the launching intent, under the
 * activation title. An upgrade receiver is registered once per onCreate and unregistered in
 * onDestroy, and markForRecreate opens the home screen.
 */
package com.quabenex.legacy.ui;

import com.quabenex.R;

import app.account.ui.CarrierSelectionFragment;

import android.os.Bundle;

import java.util.ArrayList;

import app.presenter.NavigationPresenter;

public class CarrierPickerActivity extends ToolbarActivity {

    private CarrierSelectionFragment carrierFragment;
    private ArrayList carriers;

    private void showCarrierSelection() {
        if (findViewById(R.id.fragment_container) == null) {
            return;
        }

        if (carrierFragment == null) {
            carrierFragment = new CarrierSelectionFragment();
        }
        // carriers is null when the intent lacked CARRIERS_EXTRA_KEY, and is passed on unchanged.
        carrierFragment.setCarriers(carriers);
        replaceContentFragment(carrierFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.carrier_picker_layout);

        if (getIntent().hasExtra("CARRIERS_EXTRA_KEY")) {
            carriers = getIntent().getParcelableArrayListExtra("CARRIERS_EXTRA_KEY");
        }

        setTitle(getString(R.string.activation_title));

        if (findViewById(R.id.fragment_container) != null) {
            // On restore no new fragment is added; the early return still registers the receiver,
            // so both paths register it exactly once.
            if (savedInstanceState != null) {
                registerUpgradeReceiver();
                return;
            }

            showCarrierSelection();
        }

        registerUpgradeReceiver();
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
