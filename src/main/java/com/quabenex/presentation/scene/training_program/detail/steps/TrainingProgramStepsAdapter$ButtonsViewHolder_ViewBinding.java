/*
 * Fills the buy and selfie view fields of a ButtonsViewHolder from its inflated row, and unbind
 * later clears them so the holder no longer points at those views.
 */
package com.quabenex.presentation.scene.training_program.detail.steps;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

import viewbinding.ViewFinder;

public class TrainingProgramStepsAdapter$ButtonsViewHolder_ViewBinding implements Unbinder {
  private TrainingProgramStepsAdapter.ButtonsViewHolder target;

  @UiThread
  public TrainingProgramStepsAdapter$ButtonsViewHolder_ViewBinding(
      TrainingProgramStepsAdapter.ButtonsViewHolder target, View source) {
    this.target = target;

    target.buyButton = ViewFinder.findRequiredView(source, R.id.buy_button, "field 'buyButton'");
    target.selfieButton = ViewFinder.findRequiredView(source, R.id.selfie_button, "field 'selfieButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingProgramStepsAdapter.ButtonsViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buyButton = null;
    target.selfieButton = null;
  }
}
