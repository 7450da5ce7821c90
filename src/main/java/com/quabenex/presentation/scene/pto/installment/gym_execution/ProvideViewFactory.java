package com.quabenex.presentation.scene.pto.installment.gym_execution;

import O5.b_2;
import javax.inject.Provider;

public abstract class ProvideViewFactory implements Provider {
  /**
   * Passes the module's view through b_2.d.
   */
  public static InstallmentExecutionView provideView(GymInstallmentExecutionModule instance) {
    return b_2.d(instance.getView());
  }
}
