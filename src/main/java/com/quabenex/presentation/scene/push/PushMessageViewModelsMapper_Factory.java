/*
 * Supplies PushMessageViewModelsMapper instances from a Context provider for Dagger.
 */
package com.quabenex.presentation.scene.push;

import javax.inject.Provider;

import android.content.Context;

public final class PushMessageViewModelsMapper_Factory implements Provider<PushMessageViewModelsMapper> {
  private final Provider<Context> contextProvider;

  public PushMessageViewModelsMapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PushMessageViewModelsMapper_Factory create(Provider<Context> contextProvider) {
    return new PushMessageViewModelsMapper_Factory(contextProvider);
  }

  /**
   * Static construction path usable without a factory instance.
   */
  public static PushMessageViewModelsMapper newInstance(Context context) {
    return new PushMessageViewModelsMapper(context);
  }

  @Override
  public PushMessageViewModelsMapper get() {
    // Asks the context provider on every call and returns a new mapper each time, with no caching.
    return newInstance(contextProvider.get());
  }
}
