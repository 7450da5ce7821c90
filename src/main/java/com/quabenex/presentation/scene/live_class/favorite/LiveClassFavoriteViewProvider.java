/*
 * Hands the presenter the module's view, after passing it through
 * Preconditions.checkProvidedReturn.
 */
package com.quabenex.presentation.scene.live_class.favorite;

import app.di3.Preconditions;

import javax.inject.Provider;

public abstract class LiveClassFavoriteViewProvider implements Provider<LiveClassFavoriteView> {
  public static LiveClassFavoriteView provideView(LiveClassFavoriteModule instance) {
    return Preconditions.checkProvidedReturn(instance.getView());
  }
}
