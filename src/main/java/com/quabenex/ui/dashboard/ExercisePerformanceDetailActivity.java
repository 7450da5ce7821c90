/*
 * Shows the progress details of one exercise chosen in the list. onCreate reads the exercise and
 * its id from the launching intent's extras and passes them to a new
 * ExercisePerformanceDetailFragment placed in the container.
 */
package com.quabenex.ui.dashboard;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quabenex.R;
import com.quabenex.entity.dashboard.ExercisePerformance;
import com.quabenex.ui.BaseActivity;
import com.localytics.android.Localytics;

public class ExercisePerformanceDetailActivity extends BaseActivity {

    private static final String TAG = "ExercisePerformanceDetailActivity";
    public static final String EXTRA_EXERCISE = "EXTRA_EXERCISE";
    public static final String EXTRA_EXERCISE_ID = "EXTRA_EXERCISE_ID";

    private ExercisePerformance mExercise;
    private int mExercisePerformanceId;
    private ExercisePerformanceDetailFragment mExercisePerformanceDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exercise_performance_detail);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The intent must carry extras; ExercisePerformanceActivity puts the parcelable exercise
        // and the int id under these two keys.
        mExercise = getIntent().getExtras().getParcelable(EXTRA_EXERCISE);
        mExercisePerformanceId = getIntent().getExtras().getInt(EXTRA_EXERCISE_ID);

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation; in that case the fragment field stays null.
        if (savedInstanceState == null) {
            mExercisePerformanceDetailFragment = ExercisePerformanceDetailFragment.newInstance(mExercise, mExercisePerformanceId);

            FragmentManager fManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fManager.beginTransaction();
            fragmentTransaction.add(R.id.container, mExercisePerformanceDetailFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Localytics.tagScreen("Exercise Progress");
    }
}
