package com.quabenex.presentation.scene.training_program.detail.subscription_confirmation;

import confirmation.ConfirmationView;

public abstract class ViewFactory implements P6.a_2<ConfirmationView> {
  /**
   * Returns the module's view after passing it through O5.b_2.d.
   */
  public static ConfirmationView provideView(SubscriptionConfirmationModule instance) {
    return O5.b_2.d(instance.getView());
  }
}
