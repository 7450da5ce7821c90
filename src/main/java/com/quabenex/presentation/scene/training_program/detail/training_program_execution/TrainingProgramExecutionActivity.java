/*
 * Hosts the training execution screen: createIntent packs a program id and a step id into extras,
 * and onCreate builds the layout, sets the orientation and immersive mode, then hands the whole
 * extras bundle to TrainingExecutionFragment.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_execution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

import app.training2.TrainingExecutionFragment;

public class TrainingProgramExecutionActivity extends ToolbarActivity {
    private void initFragment() {
        // Passes the raw extras, so the fragment sees the keys createIntent wrote, or null if the
        // intent carries no extras.
        replaceContentFragment(TrainingExecutionFragment.newInstance(getIntent().getExtras()));
    }

    public static Intent createIntent(Context context, String str, String str2) {
        Intent intent = new Intent(context, TrainingProgramExecutionActivity.class);
        intent.putExtra("TRAINING_PROGRAM_ID_KEY", str);
        intent.putExtra("TRAINING_PROGRAM_STEP_ID_KEY", str2);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inflateLayout(R.layout.activity_content, false);
        setRequestedOrientation(6);
        applyImmersiveLayout();
        initFragment();
    }
}
