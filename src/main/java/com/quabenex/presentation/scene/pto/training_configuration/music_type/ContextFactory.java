/*
 * Supplies the Context held by a FragmentModule as a Provider; get and the static provideContext
 * both read module.provideContext and pass the result through checkProvidedReturn.
 */
package com.quabenex.presentation.scene.pto.training_configuration.music_type;

import app.di3.Preconditions;

import android.content.Context;
import javax.inject.Provider;

public final class ContextFactory implements Provider<Context> {
  private final FragmentModule module;

  public ContextFactory(FragmentModule module) {
    this.module = module;
  }

  public static ContextFactory create(FragmentModule module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(FragmentModule instance) {
    return Preconditions.checkProvidedReturn(instance.provideContext());
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}
