/*
 * Supplies a SimpleExoPlayer for injection. Each get() fetches a Context from the wrapped context
 * provider and hands it, with the stored module, to the static provide, which calls the module's
 * provideExoPlayer and passes the result through checkFromProvides.
 */
package com.quabenex.presentation.scene.pto.training_music_player;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;
import javax.inject.Provider;

public final class ExoPlayerProvider implements Provider {
  private final TrainingMusicPlayerModule module;

  private final Provider contextProvider;

  public ExoPlayerProvider(TrainingMusicPlayerModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ExoPlayerProvider create(TrainingMusicPlayerModule module,
      Provider contextProvider) {
    return new ExoPlayerProvider(module, contextProvider);
  }

  public static SimpleExoPlayer provide(TrainingMusicPlayerModule instance, Context context) {
    return (SimpleExoPlayer) injection.NullChecks.checkFromProvides(instance.provideExoPlayer(context));
  }

  @Override
  public SimpleExoPlayer get() {
    // The Context is requested again on every call, so this class holds no player of its own.
    return provide(module, (Context) contextProvider.get());
  }
}
