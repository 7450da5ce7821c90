package com.quabenex.presentation.scene.challenges.detail.steps;

import navigation.Navigator;

import contract.ChallengeStepsView;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Holds the fragment and context the component's providers read from.
 */
public class ChallengeStepsModule {
    private final Context context;

    private final ChallengeStepsView fragment;

    ChallengeStepsModule(ChallengeStepsView fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    ChallengeStepsView getFragment(){
        return fragment;
    }

    /**
     * Casts the fragment to Fragment, so the ChallengeStepsView passed in must be a Fragment or this
     * throws ClassCastException.
     */
    Navigator createPresenter() {
        return new Navigator((Fragment) fragment);
    }

}
