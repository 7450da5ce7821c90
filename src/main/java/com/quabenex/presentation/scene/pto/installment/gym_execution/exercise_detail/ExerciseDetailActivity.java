/*
 * Hosts the exercise detail screen. createIntent stores the exercise id under EXERCISE_ID, and
 * onCreate inflates the layout, attaches the content area and hands the whole extras bundle to a
 * new ExerciseDetailFragment as its arguments.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

public class ExerciseDetailActivity extends ToolbarActivity {

    public static Intent createIntent(Context context, int exerciseId) {
        Intent intent = new Intent(context, ExerciseDetailActivity.class);

        intent.putExtra("EXERCISE_ID", exerciseId);

        return intent;
    }

    private void showDetailFragment() {
        // Passing the extras unchanged keeps the EXERCISE_ID key that the fragment reads in
        // onCreate.
        ExerciseDetailFragment fragment = ExerciseDetailFragment.newInstance(getIntent().getExtras());

        replaceContentFragment(fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_exercice_detail, false);
        attachContentFragment();

        showDetailFragment();
    }
}
