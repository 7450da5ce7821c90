/*
 * Opens the warming-up and load alert as a full screen: newIntent packs the same argument bundle
 * the fragment builds, and onCreate hands those extras on unchanged to a fresh fragment in the
 * toolbar layout's content area.
 */
package com.quabenex.presentation.scene.pto.installment.warming_up_and_load_alert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/**
 * Hosts WarmingUpAndLoadAlertFragment when the alert is not shown as a dialog; the extras are the
 * fragment's arguments.
 */
public class WarmingUpAndLoadAlertActivity extends ToolbarActivity {
    /**
     * Reusing WarmingUpAndLoadAlertFragment.arguments keeps the extra keys identical to the ones
     * the fragment reads.
     */
    public static Intent newIntent(Context context, boolean shouldAlertBeHidden, int installmentId) {
        Intent intent = new Intent(context, WarmingUpAndLoadAlertActivity.class);
        intent.putExtras(WarmingUpAndLoadAlertFragment.arguments(shouldAlertBeHidden, installmentId));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, false);
        attachContentFragment();
        WarmingUpAndLoadAlertFragment fragment = new WarmingUpAndLoadAlertFragment();
        fragment.setArguments(getIntent().getExtras());
        replaceContentFragment(fragment);
    }
}
