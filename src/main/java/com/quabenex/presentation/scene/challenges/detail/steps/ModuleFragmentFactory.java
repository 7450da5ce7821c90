/*
 * Static helper returning the module's ChallengeStepsView; it throws NullPointerException if that
 * view is null.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

import dagger.internal.Preconditions;

import app.inject.Provider2;

import contract.ChallengeStepsView;

public abstract class ModuleFragmentFactory implements Provider2 {

  public static ChallengeStepsView provideFragment(ChallengeStepsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getFragment());
  }
}
