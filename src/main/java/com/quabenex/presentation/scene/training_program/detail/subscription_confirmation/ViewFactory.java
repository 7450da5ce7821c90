/*
 * Supplies the ConfirmationView held by SubscriptionConfirmationModule; the component calls
 * provideView each time it builds a presenter.
 */
package com.quabenex.presentation.scene.training_program.detail.subscription_confirmation;

import confirmation.ConfirmationView;
import javax.inject.Provider;
import app.di3.Preconditions;

public abstract class ViewFactory implements Provider<ConfirmationView> {
  /**
   * Returns the module's view after passing it through Preconditions.checkProvidedReturn.
   */
  public static ConfirmationView provideView(SubscriptionConfirmationModule instance) {
    return Preconditions.checkProvidedReturn(instance.getView());
  }
}
