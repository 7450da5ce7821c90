/*
 * Supplies a navigation.Navigator for injection: get() delegates to the static provide, which
 * calls the module's provideNavigator and passes the result through checkFromProvides before the
 * cast.
 */
package com.quabenex.presentation.scene.pto.training_music_player;

import javax.inject.Provider;

public final class PlayerHostProvider implements Provider {
  private final TrainingMusicPlayerModule module;

  public PlayerHostProvider(TrainingMusicPlayerModule module) {
    this.module = module;
  }

  public static PlayerHostProvider create(TrainingMusicPlayerModule module) {
    return new PlayerHostProvider(module);
  }

  public static navigation.Navigator provide(TrainingMusicPlayerModule instance) {
    return (navigation.Navigator) injection.NullChecks.checkFromProvides(instance.provideNavigator());
  }

  @Override
  public navigation.Navigator get() {
    return provide(module);
  }
}
