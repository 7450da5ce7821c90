/*
 * Binds the try-again button of an EmptyListViewHolder, looked up by id and typed as a
 * LinearLayout, and clears it again on unbind.
 */
package com.quabenex.presentation.scene.training_program.detail.steps;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

import viewbinding.ViewFinder;

public class TrainingProgramStepsAdapter$EmptyListViewHolder_ViewBinding implements Unbinder {
  private TrainingProgramStepsAdapter.EmptyListViewHolder target;

  @UiThread
  public TrainingProgramStepsAdapter$EmptyListViewHolder_ViewBinding(
      TrainingProgramStepsAdapter.EmptyListViewHolder target, View source) {
    this.target = target;

    // The cast type has to match the holder's LinearLayout field, and the row layout must contain
    // this id.
    target.tryAgainButton = ViewFinder.findRequiredViewAsType(source, R.id.try_again_button, "field 'tryAgainButton'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingProgramStepsAdapter.EmptyListViewHolder target = this.target;
    // Throws once the binding has been cleared, so calling unbind twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tryAgainButton = null;
  }
}
