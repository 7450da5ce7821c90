/*
 * Fills the fragment's view fields from its inflated layout. The base class binding runs first;
 * then each field gets the view with the matching id, cast to the declared widget type, with a
 * description naming the field it fills.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;
import com.quabenex.presentation.common.ui.VideoPlayerView;

public class HomeInstallmentExecutionFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment whose fields this binding fills, kept after construction.
   */
  private HomeInstallmentExecutionFragment target;

  @UiThread
  public HomeInstallmentExecutionFragment_ViewBinding(HomeInstallmentExecutionFragment target,
      View source) {
    // Binds the fields declared in BaseFragment before the fragment's own fields.
    super(target, source);

    this.target = target;

    target.mPlayerAndProgressContainer = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.playerAndProgressContainer,
        "field 'mPlayerAndProgressContainer'", RelativeLayout.class);
    target.mInstallmentSummaryLayer = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.installment_summary_layer,
        "field 'mInstallmentSummaryLayer'", FrameLayout.class);
    target.mSummaryLayerBackgroundView = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.summary_layer_background,
        "field 'mSummaryLayerBackgroundView'", ImageView.class);
    target.mExercisesRecyclerList = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.list_sets_feedback,
        "field 'mExercisesRecyclerList'", RecyclerView.class);
    target.mVideoPlayerView = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.videoPlayerView,
        "field 'mVideoPlayerView'", VideoPlayerView.class);
    target.mDurationTextView = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.duration_text_view,
        "field 'mDurationTextView'", TextView.class);
    target.mCaloriesTextView = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.calories_text_view,
        "field 'mCaloriesTextView'", TextView.class);
    target.mExerciseCountTextView = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.exercise_count_text_view,
        "field 'mExerciseCountTextView'", TextView.class);
    target.mProgressBar = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.set_progress,
        "field 'mProgressBar'", ProgressBar.class);
  }
}
