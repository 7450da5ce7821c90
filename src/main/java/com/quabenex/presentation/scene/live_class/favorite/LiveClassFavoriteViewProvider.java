package com.quabenex.presentation.scene.live_class.favorite;

import O5.b_2;

import P6.a_2;

/**
 * Static access to the module's view, used when constructing the presenter.
 */
public abstract class LiveClassFavoriteViewProvider implements a_2<LiveClassFavoriteView> {
  public static LiveClassFavoriteView provideView(LiveClassFavoriteModule instance) {
    return b_2.d(instance.getView());
  }
}
