package com.quabenex.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import com.quabenex.entity.Exercise;

/**
 * The exercise list screen of the older version; only the events its ExerciseAdapter reports
 * are known here.
 */
public class ExercisesListFragment extends Fragment {

    public interface OnExerciseEventsListener {

        void onExerciseToggle(boolean isNowChecked, int checkedExercises, Exercise exercise);

        void onPopupMenuClicked(Exercise exercise, int position, View view);

        void exerciseClicked(Exercise exercise, boolean hasChangedExercises);
    }
}
