/*
 * Carries the view and Context the fragment passes in, exposed through package-private getters to
 * the context and view factories.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_half_completed;

import android.content.Context;

public class ChallengeHalfCompletedModule {

    private final ChallengeHalfCompletedView view;
    private final Context context;

    ChallengeHalfCompletedModule(ChallengeHalfCompletedView view, Context context) {
        this.view = view;
        this.context = context;
    }

    Context getContext() {
        return this.context;
    }

    ChallengeHalfCompletedView getView() {
        return this.view;
    }

}
