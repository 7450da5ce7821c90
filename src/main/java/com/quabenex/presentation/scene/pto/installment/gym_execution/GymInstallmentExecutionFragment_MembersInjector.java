/*
 * Static setters that store two ExoPlayer instances and the presenter straight into the fragment's
 * fields.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import com.google.android.exoplayer2.SimpleExoPlayer;
import dagger.MembersInjector;

public abstract class GymInstallmentExecutionFragment_MembersInjector implements MembersInjector {
  public static void injectPlayer(GymInstallmentExecutionFragment instance, SimpleExoPlayer player) {
    instance.player = player;
  }

  public static void injectSecondaryPlayer(GymInstallmentExecutionFragment instance,
      SimpleExoPlayer secondaryPlayer) {
    instance.secondaryPlayer = secondaryPlayer;
  }

  /**
   * The presenter arrives as Object and is cast, so anything other than an
   * InstallmentExecutionPresenter throws ClassCastException here.
   */
  public static void injectPresenter(GymInstallmentExecutionFragment instance, Object presenter) {
    instance.presenter = (InstallmentExecutionPresenter) presenter;
  }
}
