/*
 * Supplies the Context stored in a ChallengesListModule to dependency injection. The module is
 * fixed when the factory is built, so every get call returns that module's context.
 */
package com.quabenex.presentation.scene.challenges.list.mychallenges;

import app.di3.Preconditions;

import javax.inject.Provider;

import android.content.Context;

/**
 * Provides the module's context each time get() is called; Preconditions.checkProvidedReturn wraps the value before it is
 * returned.
 */
public final class ChallengesListModuleProvideContextFactory implements Provider {

    private final ChallengesListModule module;

    public ChallengesListModuleProvideContextFactory(ChallengesListModule module) {
        this.module = module;
    }

    /**
     * Equivalent to calling the constructor directly.
     */
    public static ChallengesListModuleProvideContextFactory create(ChallengesListModule module) {
        return new ChallengesListModuleProvideContextFactory(module);
    }

    /**
     * Static, so a caller holding only a module can get the context without building a factory.
     */
    public static Context provideContext(ChallengesListModule instance) {
        return Preconditions.checkProvidedReturn(instance.context());
    }

    @Override
    public Context get() {
        return provideContext(module);
    }
}
