package com.quabenex.presentation.scene.pto.training_summary;

import app.di3.Preconditions;
import javax.inject.Provider;

public abstract class TrainingSummaryModule_ProvideViewFactory implements Provider {
  /**
   * Gives the presenter the fragment as its view, after passing it through Preconditions.checkProvidedReturn.
   */
  public static TrainingSummaryView provideView(TrainingSummaryModule instance) {
    return Preconditions.checkProvidedReturn(instance.view());
  }
}
