package com.quabenex.presentation.scene.challenges.list.mychallenges;

import O5.b_2;

import javax.inject.Provider;

import android.content.Context;

/**
 * Provides the module's context each time get() is called; b_2.d wraps the value before it is
 * returned.
 */
public final class ChallengesListModuleProvideContextFactory implements Provider {

    private final ChallengesListModule module;

    public ChallengesListModuleProvideContextFactory(ChallengesListModule module) {
        this.module = module;
    }

    public static ChallengesListModuleProvideContextFactory create(ChallengesListModule module) {
        return new ChallengesListModuleProvideContextFactory(module);
    }

    public static Context provideContext(ChallengesListModule instance) {
        return (Context) b_2.d(instance.context());
    }

    @Override
    public Context get() {
        return provideContext(module);
    }
}
