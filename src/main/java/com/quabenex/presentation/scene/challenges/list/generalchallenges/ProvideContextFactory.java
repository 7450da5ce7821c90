/*
 * Supplies the module's context as a Provider. get reads the module on each call, and the
 * component wraps this factory in DoubleCheck so the module is asked only once per component.
 */
package com.quabenex.presentation.scene.challenges.list.generalchallenges;

import android.content.Context;

import inject.Checks;

import javax.inject.Provider;

public final class ProvideContextFactory implements Provider<Context> {
  private final GeneralChallengesModule module;

  public ProvideContextFactory(GeneralChallengesModule module) {
    this.module = module;
  }

  public static ProvideContextFactory create(GeneralChallengesModule module) {
    return new ProvideContextFactory(module);
  }

  public static Context provideContext(GeneralChallengesModule instance) {
    return Checks.requireFromProvides(instance.provideContext());
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}
