/*
 * Assigns the fragment's adapter and presenter fields from plain Objects, with a cast that throws
 * if the type is wrong.
 */
package com.quabenex.presentation.scene.live_class.favorite;

import dagger.MembersInjector;

public abstract class LiveClassFavoriteMembersInjector implements MembersInjector<LiveClassFavoriteFragment> {
  public static void injectAdapter(LiveClassFavoriteFragment instance, Object object) {
    instance.adapter = (LiveClassFavoriteAdapter) object;
  }

  public static void injectPresenter(LiveClassFavoriteFragment instance, Object object) {
    instance.presenter = (LiveClassFavoritePresenter) object;
  }
}
