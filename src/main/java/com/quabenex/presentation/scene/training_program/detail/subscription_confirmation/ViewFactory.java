package com.quabenex.presentation.scene.training_program.detail.subscription_confirmation;

import confirmation.ConfirmationView;
import javax.inject.Provider;

public abstract class ViewFactory implements Provider<ConfirmationView> {
  /**
   * Returns the module's view after passing it through O5.b_2.d.
   */
  public static ConfirmationView provideView(SubscriptionConfirmationModule instance) {
    return O5.b_2.d(instance.getView());
  }
}
