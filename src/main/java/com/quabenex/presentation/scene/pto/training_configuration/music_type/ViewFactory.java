/*
 * Returns the module's view, passed through checkProvidedReturn, for building the presenter.
 */
package com.quabenex.presentation.scene.pto.training_configuration.music_type;

import app.di3.Preconditions;
import javax.inject.Provider;

public abstract class ViewFactory implements Provider<MusicTypeView> {
  public static MusicTypeView provideView(FragmentModule instance) {
    return Preconditions.checkProvidedReturn(instance.provideView());
  }
}
