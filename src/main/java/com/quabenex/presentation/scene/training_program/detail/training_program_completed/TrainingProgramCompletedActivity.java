/*
 * Hosts the completed-program screen: createIntent stores the program id as an extra, and onCreate
 * inflates the toolbar layout and places a TrainingProgramCompletedFragment built from that id.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_completed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

public class TrainingProgramCompletedActivity extends ToolbarActivity {

    private TrainingProgramCompletedFragment fragment;

    public static Intent createIntent(Context context, String trainingProgramId) {
        Intent intent = new Intent(context, TrainingProgramCompletedActivity.class);
        intent.putExtra("TRAINING_PROGRAM_ID", trainingProgramId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateLayout(R.layout.activity_toolbar, false);

        setupFragment();
    }

    private void setupFragment() {
        // Nothing is shown when the inflated layout has no fragment_container.
        if (findViewById(R.id.fragment_container) != null) {
            if (fragment == null) {
                // getStringExtra yields null when the extra is missing; the fragment's getString
                // with a default then turns that into an empty id.
                String trainingProgramId = getIntent().getStringExtra("TRAINING_PROGRAM_ID");
                fragment = TrainingProgramCompletedFragment.newInstance(trainingProgramId);
            }
            setToolbarAlpha(this, 0);
            replaceContentFragment(fragment);
        }
    }

}
