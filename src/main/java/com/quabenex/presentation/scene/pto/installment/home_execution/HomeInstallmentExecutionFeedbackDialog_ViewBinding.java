/*
 * Binds the feedback dialog's title, input value, input label and three perception icons after the
 * base rest dialog's bindings.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.quabenex.R;

import viewbinding.ViewFinder;

public class HomeInstallmentExecutionFeedbackDialog_ViewBinding extends RestDialog_ViewBinding {
  private HomeInstallmentExecutionFeedbackDialog target6;

  @UiThread
  public HomeInstallmentExecutionFeedbackDialog_ViewBinding(
      HomeInstallmentExecutionFeedbackDialog target6, View source) {
    // The parent constructor binds the base views first.
    super(target6, source);
    this.target6 = target6;

    // Each view is found by id in source and assigned as the stated widget type; the quoted text
    // names the receiving field. The six fields match the dialog's @BindView fields one for one.
    target6.mTitleTextView = ViewFinder.findRequiredViewAsType(source, R.id.feedbackTitle, "field 'mTitleTextView'", TextView.class);
    target6.mInputValueTextView = ViewFinder.findRequiredViewAsType(source, R.id.inputValueTextView, "field 'mInputValueTextView'", TextView.class);
    target6.mInputLabelTextView = ViewFinder.findRequiredViewAsType(source, R.id.inputLabelTextView, "field 'mInputLabelTextView'", TextView.class);
    target6.mPerceptionEasyImageView = ViewFinder.findRequiredViewAsType(source, R.id.perceptionEasyImageView, "field 'mPerceptionEasyImageView'", ImageView.class);
    target6.mPerceptionModerateImageView = ViewFinder.findRequiredViewAsType(source, R.id.perceptionModerateImageView, "field 'mPerceptionModerateImageView'", ImageView.class);
    target6.mPerceptionHardImageView = ViewFinder.findRequiredViewAsType(source, R.id.perceptionHardImageView, "field 'mPerceptionHardImageView'", ImageView.class);
  }
}
