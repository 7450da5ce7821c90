/*
 * Binds the single button of the finish-training row into its holder and releases it again on
 * unbind.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabenex.R;

public class GymInstallmentExecutionAdapter$FinishTrainingViewHolder_ViewBinding implements Unbinder {
  private GymInstallmentExecutionAdapter.FinishTrainingViewHolder target;

  @UiThread
  public GymInstallmentExecutionAdapter$FinishTrainingViewHolder_ViewBinding(GymInstallmentExecutionAdapter.FinishTrainingViewHolder target, View source) {
    this.target = target;

    // Required lookup: the row layout must contain finish_training_button as a RelativeLayout, or
    // construction fails.
    target.finishTrainingButton = Utils.findRequiredViewAsType(source, R.id.finish_training_button, "field 'finishTrainingButton'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GymInstallmentExecutionAdapter.FinishTrainingViewHolder target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishTrainingButton = null;
  }
}
