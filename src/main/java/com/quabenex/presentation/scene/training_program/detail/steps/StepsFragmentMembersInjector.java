/*
 * Sets the fragment's package-private adapter and presenter fields, and StepsComponent calls both
 * setters when it injects. injectAdapter casts its Object argument to TrainingProgramStepsAdapter.
 */
package com.quabenex.presentation.scene.training_program.detail.steps;

import dagger.MembersInjector;

public abstract class StepsFragmentMembersInjector implements MembersInjector {
  public static void injectAdapter(TrainingProgramStepsFragment instance, Object adapter) {
    instance.adapter = (TrainingProgramStepsAdapter) adapter;
  }

  public static void injectPresenter(TrainingProgramStepsFragment instance, TrainingProgramStepsPresenter presenter) {
    instance.presenter = presenter;
  }
}
