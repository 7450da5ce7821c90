package com.quabenex.presentation.scene.challenges.list.mychallenges;

import O5.b_2;

import javax.inject.Provider;


/**
 * Provides the view held by the module; b_2.d wraps the value before it is returned.
 */
public abstract class ChallengesListModuleProvideViewFactory implements Provider {

    public static ChallengesListView provideView(ChallengesListModule instance) {
        return (ChallengesListView) b_2.d(instance.view());
    }
}
