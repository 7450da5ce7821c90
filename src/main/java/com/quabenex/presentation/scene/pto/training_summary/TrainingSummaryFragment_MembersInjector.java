/*
 * Stores the presenter into the fragment's package-visible field, casting the Object argument to
 * TrainingSummaryPresenter.
 */
package com.quabenex.presentation.scene.pto.training_summary;

import dagger.MembersInjector;

public abstract class TrainingSummaryFragment_MembersInjector implements MembersInjector {
  public static void injectPresenter(TrainingSummaryFragment instance, Object presenter) {
    instance.presenter = (TrainingSummaryPresenter) presenter;
  }
}
