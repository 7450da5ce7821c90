package com.quabenex.presentation.scene.live_class.list;

import android.content.Context;
import javax.inject.Provider;
import app.di3.Preconditions;

/**
 * Supplies the module's Context on request. Each get call re-reads module.getContext() through
 * checkProvidedReturn rather than keeping its own copy.
 */
public final class LiveClassListModule_ProvideContextFactory implements Provider<Context> {
  private final LiveClassListModule module;

  public LiveClassListModule_ProvideContextFactory(LiveClassListModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  /**
   * Equivalent to the constructor; this is how the component's initialize creates it.
   */
  public static LiveClassListModule_ProvideContextFactory create(LiveClassListModule module) {
    return new LiveClassListModule_ProvideContextFactory(module);
  }

  public static Context provideContext(LiveClassListModule instance) {
    return Preconditions.checkProvidedReturn(instance.getContext());
  }
}
