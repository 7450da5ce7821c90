/*
 * Binds the finish-training row's button layout from its item view and clears that reference on
 * unbind.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

import viewbinding.ViewFinder;

public class HomeInstallmentExecutionAdapter$FinishTrainingViewHolder_ViewBinding implements Unbinder {
  private HomeInstallmentExecutionAdapter.FinishTrainingViewHolder target;

  @UiThread
  public HomeInstallmentExecutionAdapter$FinishTrainingViewHolder_ViewBinding(
      HomeInstallmentExecutionAdapter.FinishTrainingViewHolder target, View source) {
    this.target = target;

    // This is the only view the holder needs; it is looked up by id in source and assigned as a
    // RelativeLayout.
    target.finishTrainingButton = ViewFinder.findRequiredViewAsType(source, R.id.finishTrainingButton, "field 'finishTrainingButton'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeInstallmentExecutionAdapter.FinishTrainingViewHolder target = this.target;
    // Guards against a second unbind, which would find target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishTrainingButton = null;
  }
}
