package com.quabenex.presentation.scene.live_class.list;

import javax.inject.Provider;
import app.di3.Preconditions;

/**
 * Only its static helper is used: providePresenter calls provideView directly with the module
 * instead of creating an instance.
 */
public abstract class LiveClassListModule_ProvideViewFactory implements Provider<LiveClassListView> {
  public static LiveClassListView provideView(LiveClassListModule instance) {
    return Preconditions.checkProvidedReturn(instance.getView());
  }
}
