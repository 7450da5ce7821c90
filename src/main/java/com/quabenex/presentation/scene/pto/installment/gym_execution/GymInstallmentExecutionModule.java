/*
 * Holds the view and context for the execution screen and builds its ExoPlayer instances; the
 * provider factories call these methods to supply the view, the context and two players.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

class GymInstallmentExecutionModule {

  private final InstallmentExecutionView view;
  private final Context context;

  GymInstallmentExecutionModule(InstallmentExecutionView view, Context context) {
    this.view = view;
    this.context = context;
  }

  Context getContext() {
    return context;
  }

  /**
   * Each call builds a fresh player with its own renderers factory and track selector, using the
   * context passed in rather than the stored one; nothing is cached, so the caller owns what it
   * gets.
   */
  SimpleExoPlayer createPlayer(Context context) {
    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
    renderersFactory.setExtensionRendererMode(0);

    return new SimpleExoPlayer.Builder(context, renderersFactory)
        .setTrackSelector(new DefaultTrackSelector())
        .build();
  }

  /**
   * Built exactly like createPlayer, giving a second, independent player.
   */
  SimpleExoPlayer createSecondPlayer(Context context) {
    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
    renderersFactory.setExtensionRendererMode(0);

    return new SimpleExoPlayer.Builder(context, renderersFactory)
        .setTrackSelector(new DefaultTrackSelector())
        .build();
  }

  InstallmentExecutionView getView() {
    return view;
  }
}
