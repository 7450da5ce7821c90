/*
 * Shows a CarrierPlanFragment with the Routine passed in the launching intent, under the
 * activation title. The fragment is added only on first creation and only when the layout has a
 * fragment container. The upgrade receiver is registered on every onCreate and unregistered in
 * onDestroy, and markForRecreate opens home.
 */
package com.quabenex.legacy.ui;

import com.quabenex.R;

import android.os.Bundle;

import app.model2.Routine;

import app.presenter.NavigationPresenter;

public class CarrierPurchaseActivity extends ToolbarActivity {

    private CarrierPlanFragment planFragment;
    private Routine routine;

    private void showCarrierPlan() {
        if (findViewById(R.id.fragment_container) == null) {
            return;
        }

        // The fragment is reused if this instance already created one.
        if (planFragment == null) {
            planFragment = new CarrierPlanFragment();
        }

        // routine stays null when the intent lacked CARRIER_EXTRA_KEY.
        planFragment.setPurchaseData(routine);
        replaceContentFragment(planFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.carrier_purchase_layout);

        if (getIntent().hasExtra("CARRIER_EXTRA_KEY")) {
            routine = getIntent().getParcelableExtra("CARRIER_EXTRA_KEY");
        }

        setTitle(getString(R.string.activation_title));

        if (findViewById(R.id.fragment_container) != null) {
            if (savedInstanceState == null) {
                showCarrierPlan();
            }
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
