/*
 * Sets the presenter field of a UserMusicTypeFragment; the presenter arrives as Object and is
 * cast, so any other type throws ClassCastException.
 */
package com.quabenex.presentation.scene.pto.training_configuration.music_type;

import dagger.MembersInjector;

public abstract class FragmentInjector implements MembersInjector<UserMusicTypeFragment> {
  public static void injectPresenter(UserMusicTypeFragment instance, Object presenter) {
    instance.presenter = (com.quabenex.presentation.scene.pto.training_configuration.music_type.MusicTypePresenter) presenter;
  }
}
