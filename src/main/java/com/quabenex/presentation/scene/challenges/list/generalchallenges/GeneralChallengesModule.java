/*
 * Holds the view and the context that the fragment passes in, and hands them to the provider
 * factories that the component calls.
 */
package com.quabenex.presentation.scene.challenges.list.generalchallenges;

import android.content.Context;


public class GeneralChallengesModule {
    private final GeneralChallengesView view;
    private final Context context;

    GeneralChallengesModule(GeneralChallengesView view, Context context) {
        this.view = view;
        this.context = context;
    }

    Context provideContext() {
        return context;
    }

    GeneralChallengesView provideView() {
        return view;
    }
}
