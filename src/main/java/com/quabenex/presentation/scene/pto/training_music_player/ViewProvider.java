/*
 * Returns the module's view after passing it through checkFromProvides; the component calls create
 * once for each new presenter.
 */
package com.quabenex.presentation.scene.pto.training_music_player;

import javax.inject.Provider;

public abstract class ViewProvider implements Provider {

  public static TrainingMusicPlayerView create(TrainingMusicPlayerModule module) {
    return (TrainingMusicPlayerView) injection.NullChecks.checkFromProvides(module.provideView());
  }
}
