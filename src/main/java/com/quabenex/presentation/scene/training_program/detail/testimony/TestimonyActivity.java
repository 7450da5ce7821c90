package com.quabenex.presentation.scene.training_program.detail.testimony;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/**
 * Testimonies about a training program, by its slug; opened by ActivityNavigator.openTestimony.
 */
public class TestimonyActivity extends ToolbarActivity {

    public static final String EXTRA_SLUG = "TRAINING_PROGRAM_SLUG";

    public static Intent newIntent(Context context, String trainingProgramSlug) {
        return new Intent(context, TestimonyActivity.class).putExtra(EXTRA_SLUG, trainingProgramSlug);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, true);
        setBackArrowNavigation();
    }
}
