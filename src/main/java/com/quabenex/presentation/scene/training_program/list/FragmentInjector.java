/*
 * Static setters that hand a built adapter and presenter to a TrainingProgramListFragment by
 * writing its package-visible fields directly.
 */
package com.quabenex.presentation.scene.training_program.list;

import dagger.MembersInjector;

public abstract class FragmentInjector implements MembersInjector {
  /**
   * The adapter arrives untyped and is cast, so any other object throws ClassCastException.
   */
  public static void injectAdapter(TrainingProgramListFragment instance, Object adapter) {
    instance.adapter = (TrainingProgramListAdapter) adapter;
  }

  public static void injectPresenter(TrainingProgramListFragment instance,
      TrainingProgramListPresenter presenter) {
    instance.presenter = presenter;
  }
}
