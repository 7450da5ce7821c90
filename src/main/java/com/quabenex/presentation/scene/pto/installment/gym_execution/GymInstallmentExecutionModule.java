package com.quabenex.presentation.scene.pto.installment.gym_execution;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.q0_2;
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
   * Builds a player with its own renderers factory and track selector; mode 0 is passed to k as
   * given.
   */
  q0_2 createPlayer(Context context) {
    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
    renderersFactory.setExtensionRendererMode(0);

    return new q0_2.a_2(context, renderersFactory)
        .b(new DefaultTrackSelector())
        .a();
  }

  /**
   * Same setup as createPlayer but a separate instance, so the two players share no state.
   */
  q0_2 createSecondPlayer(Context context) {
    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
    renderersFactory.setExtensionRendererMode(0);

    return new q0_2.a_2(context, renderersFactory)
        .b(new DefaultTrackSelector())
        .a();
  }

  InstallmentExecutionView getView() {
    return view;
  }
}
