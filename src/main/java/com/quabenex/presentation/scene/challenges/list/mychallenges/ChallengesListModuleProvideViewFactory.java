package com.quabenex.presentation.scene.challenges.list.mychallenges;

import app.di3.Preconditions;

import javax.inject.Provider;


/**
 * Provides the view held by the module; Preconditions.checkProvidedReturn wraps the value before it is returned.
 */
public abstract class ChallengesListModuleProvideViewFactory implements Provider {

    public static ChallengesListView provideView(ChallengesListModule instance) {
        return Preconditions.checkProvidedReturn(instance.view());
    }
}
