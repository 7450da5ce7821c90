/*
 * Opens the half-completed program screen. createIntent stores a program id under
 * TRAINING_PROGRAM_ID, and onCreate inflates the layout, then installs a fragment that reads that
 * same id.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_half_completed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

public class TrainingProgramHalfCompletedActivity extends ToolbarActivity {
    private TrainingProgramHalfCompletedFragment fragment;

    private void initFragment() {
        // Installs the fragment only if the inflated layout has this container; otherwise the
        // content area stays empty.
        if (findViewById(R.id.fragment_training_program_half_completed) != null) {
            if (this.fragment == null) {
                this.fragment = TrainingProgramHalfCompletedFragment.newInstance(getIntent().getStringExtra("TRAINING_PROGRAM_ID"));
            }
            // Alpha 0 makes the toolbar fully transparent before the fragment is placed.
            setToolbarAlpha(this, 0);
            replaceContentFragment(this.fragment);
        }
    }

    public static Intent createIntent(Context context, String str) {
        Intent intent = new Intent(context, TrainingProgramHalfCompletedActivity.class);
        intent.putExtra("TRAINING_PROGRAM_ID", str);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inflateLayout(R.layout.activity_training_program_half_completed, false);
        initFragment();
    }
}
