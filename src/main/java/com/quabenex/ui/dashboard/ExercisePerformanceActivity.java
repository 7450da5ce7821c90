/*
 * Hosts the exercise list fragment and opens the detail screen for a touched exercise. onCreate
 * attaches ExercisePerformanceFragment to the container once. Each list touch records the list's
 * first visible row, and onResume hands that row back to the fragment so its reload can scroll
 * there again.
 */
package com.quabenex.ui.dashboard;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quabenex.R;
import com.quabenex.entity.dashboard.ExercisePerformance;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.ui.BaseActivity;
import com.localytics.android.Localytics;

public class ExercisePerformanceActivity extends BaseActivity implements ExercisePerformanceFragment.OnListItemTouched {

    private ExercisePerformanceFragment mExercisePerformanceFragment;
    /**
     * First visible row of the list when an exercise was last touched; it is 0 until then, so the
     * first load starts at the top.
     */
    private int mListCurrentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exercise_performance);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        FragmentManager fManager = getSupportFragmentManager();
        // After a configuration change the fragment manager has already restored the fragment
        // here, so a new one is added only when none is found; adding one every time would stack
        // two lists.
        mExercisePerformanceFragment = (ExercisePerformanceFragment) fManager.findFragmentById(R.id.container);

        if (mExercisePerformanceFragment == null) {
            mExercisePerformanceFragment = new ExercisePerformanceFragment();
            FragmentTransaction fragmentTransaction = fManager.beginTransaction();
            fragmentTransaction.add(R.id.container, mExercisePerformanceFragment);
            fragmentTransaction.commit();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return, including coming back from the detail screen, so the fragment
        // reloads at the remembered row.
        mExercisePerformanceFragment.setlistCurrentPosition(mListCurrentPosition);
        ServiceFactory.getInstance().getGearService().setContextNotSupported();
        QuabeNexHelper.setCurrentState(21);
        Localytics.tagScreen("Performance");
    }

    @Override
    public void onExerciseListItemTouched(ExercisePerformance exercise, int exercisePerformanceId, int listCurrentPosition) {

        // Saved before launching the detail screen so that onResume can restore the scroll
        // position.
        mListCurrentPosition = listCurrentPosition;
        Intent performanceDetailIntent = new Intent(this, ExercisePerformanceDetailActivity.class);
        performanceDetailIntent.putExtra(ExercisePerformanceDetailActivity.EXTRA_EXERCISE, exercise);
        performanceDetailIntent.putExtra(ExercisePerformanceDetailActivity.EXTRA_EXERCISE_ID, exercisePerformanceId);
        startActivity(performanceDetailIntent);
    }
}
