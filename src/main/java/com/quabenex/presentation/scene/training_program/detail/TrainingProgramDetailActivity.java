package com.quabenex.presentation.scene.training_program.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/**
 * A training program, by its id; opened by ActivityNavigator.openTrainingProgramDetail.
 */
public class TrainingProgramDetailActivity extends ToolbarActivity {

    public static final String EXTRA_TRAINING_PROGRAM_ID = "TRAINING_PROGRAM_ID";

    public static Intent newIntent(Context context, String trainingProgramUID) {
        return new Intent(context, TrainingProgramDetailActivity.class).putExtra(EXTRA_TRAINING_PROGRAM_ID, trainingProgramUID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, true);
        setBackArrowNavigation();
    }
}
