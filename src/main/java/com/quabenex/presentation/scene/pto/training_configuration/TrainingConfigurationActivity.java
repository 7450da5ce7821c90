/*
 * Hosts TrainingConfigurationFragment. createIntent packs the proceed flag and installment id as
 * extras. onCreate inflates the layout, attaches the content container and hands all intent extras
 * to the fragment as its arguments.
 */
package com.quabenex.presentation.scene.pto.training_configuration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

public class TrainingConfigurationActivity extends ToolbarActivity {
    public static Intent createIntent(Context context, boolean allowProceeding, int installmentId) {
        Intent intent = new Intent(context, TrainingConfigurationActivity.class);
        // These key strings must match the ones the fragment reads from its arguments.
        intent.putExtra("ALLOW_PROCEEDING_TO_INSTALLMENT", allowProceeding);
        intent.putExtra("INSTALLMENT_ID_KEY", installmentId);
        return intent;
    }

    private void showFragment() {
        // getExtras may be null if the activity was started without extras; the fragment checks
        // getArguments for null before each read.
        replaceContentFragment(TrainingConfigurationFragment.newInstance(getIntent().getExtras()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_training_configuration, false);
        attachContentFragment();
        showFragment();
    }
}
