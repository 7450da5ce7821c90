package com.quabenex.presentation.scene.pto.training_configuration.music_type;

import O5.b_2;
import javax.inject.Provider;

public abstract class ViewFactory implements Provider<MusicTypeView> {
  public static MusicTypeView provideView(FragmentModule instance) {
    // The fragment passed to the module is returned as the view.
    return b_2.d(instance.provideView());
  }
}
