/*
 * Supplies the Context held by a StepsModule: get() calls the static provideContext, which reads
 * the module's Context and passes it through Checks.checkNotNullFromProvides before returning it.
 */
package com.quabenex.presentation.scene.training_program.detail.steps;

import inject.Checks;

import android.content.Context;

import app.inject.Provider2;

public final class ContextFactory implements Provider2 {
  private final StepsModule module;

  public ContextFactory(final StepsModule module)
  {
    this.module = module;
  }

  public static ContextFactory create(StepsModule module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(StepsModule instance)
  {
    return (Context) Checks.checkNotNullFromProvides(instance.getContext());
  }

  @Override
  public Context get()
  {
    return provideContext(this.module);
  }
}
