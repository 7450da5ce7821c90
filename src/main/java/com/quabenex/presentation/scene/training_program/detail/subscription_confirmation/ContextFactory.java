package com.quabenex.presentation.scene.training_program.detail.subscription_confirmation;

import android.content.Context;
import javax.inject.Provider;
import app.di3.DoubleCheck;
import app.di3.Preconditions;

/**
 * Provides the module's context each time get is called; it is wrapped in DoubleCheck.provider when the
 * component is initialised.
 */
public final class ContextFactory implements Provider<Context> {
  private final SubscriptionConfirmationModule module;

  public ContextFactory(SubscriptionConfirmationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ContextFactory create(SubscriptionConfirmationModule module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(SubscriptionConfirmationModule instance) {
    // The module's context is passed through Preconditions.checkProvidedReturn before it is returned.
    return Preconditions.checkProvidedReturn(instance.getContext());
  }
}
