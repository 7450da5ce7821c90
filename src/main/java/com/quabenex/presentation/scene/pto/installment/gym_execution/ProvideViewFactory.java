/*
 * The class is abstract and exposes only a static method that returns the view held by
 * GymInstallmentExecutionModule.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import app.di3.Preconditions;
import javax.inject.Provider;

public abstract class ProvideViewFactory implements Provider {
  /**
   * Passes the module's view through Preconditions.checkProvidedReturn.
   */
  public static InstallmentExecutionView provideView(GymInstallmentExecutionModule instance) {
    return Preconditions.checkProvidedReturn(instance.getView());
  }
}
