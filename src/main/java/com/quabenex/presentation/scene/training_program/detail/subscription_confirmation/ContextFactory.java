package com.quabenex.presentation.scene.training_program.detail.subscription_confirmation;

import android.content.Context;
import javax.inject.Provider;

/**
 * Provides the module's context each time get is called; it is wrapped in O5.a_2.a when the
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
    // The module's context is passed through O5.b_2.d before it is returned.
    return O5.b_2.d(instance.getContext());
  }
}
