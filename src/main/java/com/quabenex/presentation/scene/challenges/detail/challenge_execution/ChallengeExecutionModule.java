/*
 * Holds the view and Context that the component hands out: the fragment passes itself and its
 * Context, and the context and view factories read them through these package-private getters.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_execution;

import app.challenge.execution.ChallengeExecutionView;

import android.content.Context;

public class ChallengeExecutionModule {

    private final ChallengeExecutionView view;
    private final Context context;


    ChallengeExecutionModule(ChallengeExecutionView view, Context context) {
        this.view = view;
        this.context = context;
    }

    Context getContext() {
        return this.context;
    }

    ChallengeExecutionView getView() {
        return this.view;
    }

}
