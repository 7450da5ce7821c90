package com.quabenex.presentation.scene.pto.training_summary;

import O5.b_2;
import javax.inject.Provider;

public abstract class TrainingSummaryModule_ProvideViewFactory implements Provider {
  /**
   * Gives the presenter the fragment as its view, after passing it through b_2.d.
   */
  public static TrainingSummaryView provideView(TrainingSummaryModule instance) {
    return (TrainingSummaryView) b_2.d(instance.view());
  }
}
