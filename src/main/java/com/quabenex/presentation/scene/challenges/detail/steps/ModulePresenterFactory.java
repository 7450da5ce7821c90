/*
 * Provider that calls the module's createPresenter on each get(), so every call builds a new
 * Navigator around the fragment. providePresenter rejects a null result with NullPointerException.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

import navigation.Navigator;

import dagger.internal.Preconditions;

import app.inject.Provider2;

public final class ModulePresenterFactory implements Provider2 {
  private final ChallengeStepsModule module;

  public ModulePresenterFactory(ChallengeStepsModule module) {
    this.module = module;
  }

  public static ModulePresenterFactory create(ChallengeStepsModule module) {
    return new ModulePresenterFactory(module);
  }

  public static Navigator providePresenter(ChallengeStepsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createPresenter());
  }

  @Override
  public Navigator get() {
    return providePresenter(module);
  }
}
