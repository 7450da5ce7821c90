package com.quabenex.presentation.scene.training_program.detail.testimony;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/** The testimonies page of a training program, opened with the program's slug. */
public class TestimonyActivity extends ToolbarActivity {
    public static final String EXTRA_TRAINING_PROGRAM_SLUG = "TRAINING_PROGRAM_SLUG";

    public static Intent newIntent(Context context, String trainingProgramSlug) {
        Intent intent = new Intent(context, TestimonyActivity.class);
        intent.putExtra(EXTRA_TRAINING_PROGRAM_SLUG, trainingProgramSlug);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_testimony, true);
        setBackArrowNavigation();
        setTitle(R.string.title_testimony);
    }
}
