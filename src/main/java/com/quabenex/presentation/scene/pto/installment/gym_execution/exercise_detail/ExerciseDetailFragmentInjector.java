/*
 * Static setters that write the presenter and player straight into the fragment's package-private
 * fields. injectPresenter casts its Object argument to ExerciseDetailPresenter.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

import com.google.android.exoplayer2.SimpleExoPlayer;
import dagger.MembersInjector;

public abstract class ExerciseDetailFragmentInjector implements MembersInjector {
  public static void injectPresenter(ExerciseDetailFragment instance, Object presenter) {
    instance.presenter = (ExerciseDetailPresenter) presenter;
  }

  public static void injectPlayer(ExerciseDetailFragment instance, SimpleExoPlayer player) {
    instance.player = player;
  }
}
