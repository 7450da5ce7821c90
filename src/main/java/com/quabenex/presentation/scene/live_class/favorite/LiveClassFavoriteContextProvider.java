/*
 * Supplies the screen's Context from a LiveClassFavoriteModule. get reads the module's context on
 * every call, through provideContext, which passes it through Preconditions.checkProvidedReturn.
 */
package com.quabenex.presentation.scene.live_class.favorite;

import app.di3.Preconditions;

import javax.inject.Provider;

import android.content.Context;

public final class LiveClassFavoriteContextProvider implements Provider<Context> {
  private final LiveClassFavoriteModule module;

  public LiveClassFavoriteContextProvider(LiveClassFavoriteModule module) {
    this.module = module;
  }

  public static LiveClassFavoriteContextProvider create(LiveClassFavoriteModule module) {
    return new LiveClassFavoriteContextProvider(module);
  }

  public static Context provideContext(LiveClassFavoriteModule instance) {
    return Preconditions.checkProvidedReturn(instance.getContext());
  }

  /**
   * Caches nothing itself. LiveClassFavoriteComponentImpl wraps this provider with DoubleCheck.
   */
  @Override
  public Context get() {
    return provideContext(module);
  }
}
