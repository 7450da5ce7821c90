/*
 * Provider that reads the Context from a ChallengeStepsModule on every get(); provideContext
 * throws NullPointerException if the module holds null. The component wraps it with
 * DoubleCheck.provider before use.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

import dagger.internal.Preconditions;

import app.inject.Provider2;

import android.content.Context;

public final class ModuleContextFactory implements Provider2 {
  private final ChallengeStepsModule module;

  public ModuleContextFactory(ChallengeStepsModule module) {
    this.module = module;
  }

  public static ModuleContextFactory create(ChallengeStepsModule module) {
    return new ModuleContextFactory(module);
  }

  public static Context provideContext(ChallengeStepsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getContext());
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}
