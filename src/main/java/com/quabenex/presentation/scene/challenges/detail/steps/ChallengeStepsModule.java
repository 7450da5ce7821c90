package com.quabenex.presentation.scene.challenges.detail.steps;

import navigation.Navigator;

import contract.WorkoutTime;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Holds the fragment and context the component's providers read from.
 */
public class ChallengeStepsModule {
    private final Context context;

    private final WorkoutTime fragment;

    ChallengeStepsModule(WorkoutTime fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    WorkoutTime getFragment(){
        return fragment;
    }

    /**
     * Casts the fragment to Fragment, so the WorkoutTime passed in must be a Fragment or this
     * throws ClassCastException.
     */
    Navigator createPresenter() {
        return new Navigator((Fragment) fragment);
    }

}
