/*
 * Connects a HeaderViewHolder to the views of its inflated header layout and later disconnects
 * them. The constructor looks up each view by id in source and writes it into the matching holder
 * field. unbind nulls the same fields so the holder no longer references those views. A binding
 * can be cleared only once: clearing target on the first unbind makes any later call throw.
 */
package com.quabenex.presentation.scene.pto.training_summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

public class TrainingSummaryAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private TrainingSummaryAdapter.HeaderViewHolder target;

  @UiThread
  public TrainingSummaryAdapter$HeaderViewHolder_ViewBinding(
      TrainingSummaryAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // background uses the optional lookup, so it may stay null when the layout has no such view,
    // and the adapter checks for null before loading an image into it.
    target.background = viewbinding.ViewFinder.findOptionalViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    // Every other header view uses the required lookup, and each description string names the
    // holder field being filled.
    target.todayTraining = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.today_training, "field 'todayTraining'", TextView.class);
    target.muscleGroup = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.muscle_group, "field 'muscleGroup'", TextView.class);
    target.sessionsFinished = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.sessions_finished, "field 'sessionsFinished'", TextView.class);
    target.startTrainingText = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.start_training_text, "field 'startTrainingText'", TextView.class);
    target.editSheetText = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.edit_sheet_text, "field 'editSheetText'", TextView.class);
    target.myTraining = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.my_training, "field 'myTraining'", TextView.class);
    target.startTrainingButton = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.start_training_button, "field 'startTrainingButton'", RelativeLayout.class);
    target.mLeftCircularProgressBarLayout = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.left_progressBarLayout, "field 'mLeftCircularProgressBarLayout'", RelativeLayout.class);
    target.mMiddleCircularProgressBarLayout = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.middle_progressBarLayout, "field 'mMiddleCircularProgressBarLayout'", RelativeLayout.class);
    target.mRightCircularProgressBarLayout = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.right_progressBarLayout, "field 'mRightCircularProgressBarLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingSummaryAdapter.HeaderViewHolder target = this.target;
    // Reading target and then clearing it makes a second unbind fail with IllegalStateException
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, including the optional background.
    target.background = null;
    target.todayTraining = null;
    target.muscleGroup = null;
    target.sessionsFinished = null;
    target.startTrainingText = null;
    target.editSheetText = null;
    target.myTraining = null;
    target.startTrainingButton = null;
    target.mLeftCircularProgressBarLayout = null;
    target.mMiddleCircularProgressBarLayout = null;
    target.mRightCircularProgressBarLayout = null;
  }
}
