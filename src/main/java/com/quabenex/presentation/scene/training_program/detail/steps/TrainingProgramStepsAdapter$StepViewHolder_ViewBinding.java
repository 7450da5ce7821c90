/*
 * Assigns the eleven views of a step row to the fields of a StepViewHolder, two as plain View and
 * the rest cast to ImageView, RelativeLayout, TextView or ProgressBar; unbind detaches the holder
 * and nulls every one of them.
 */
package com.quabenex.presentation.scene.training_program.detail.steps;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

import viewbinding.ViewFinder;

public class TrainingProgramStepsAdapter$StepViewHolder_ViewBinding implements Unbinder {
  private TrainingProgramStepsAdapter.StepViewHolder target;

  @UiThread
  public TrainingProgramStepsAdapter$StepViewHolder_ViewBinding(
      TrainingProgramStepsAdapter.StepViewHolder target, View source) {
    this.target = target;

    // container and headerContainer stay plain View because the holder only sets their background
    // or visibility and listens for clicks on container.
    target.container = ViewFinder.findRequiredView(source, R.id.container, "field 'container'");
    target.headerContainer = ViewFinder.findRequiredView(source, R.id.header_container, "field 'headerContainer'");
    target.thumbImageView = ViewFinder.findRequiredViewAsType(source, R.id.thumb_image_view, "field 'thumbImageView'", ImageView.class);
    // bindStep always sets this layout to GONE, but the binding still requires it in the layout.
    target.dayContainerLayout = ViewFinder.findRequiredViewAsType(source, R.id.day_container_layout, "field 'dayContainerLayout'", RelativeLayout.class);
    target.headerTitleTextView = ViewFinder.findRequiredViewAsType(source, R.id.header_title_text_view, "field 'headerTitleTextView'", TextView.class);
    target.dayTextView = ViewFinder.findRequiredViewAsType(source, R.id.day_text_view, "field 'dayTextView'", TextView.class);
    target.titleTextView = ViewFinder.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = ViewFinder.findRequiredViewAsType(source, R.id.sub_title_text_view, "field 'subTitleTextView'", TextView.class);
    target.infoTextView = ViewFinder.findRequiredViewAsType(source, R.id.info_text_view, "field 'infoTextView'", TextView.class);
    // downloadButton must be an ImageView since bindStep swaps its image resource;
    // downloadProgress takes its place while a step is hidden under an enabled header.
    target.downloadButton = ViewFinder.findRequiredViewAsType(source, R.id.download_button, "field 'downloadButton'", ImageView.class);
    target.downloadProgress = ViewFinder.findRequiredViewAsType(source, R.id.download_progress, "field 'downloadProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingProgramStepsAdapter.StepViewHolder target = this.target;
    // Once cleared, target is null and any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.headerContainer = null;
    target.thumbImageView = null;
    target.dayContainerLayout = null;
    target.headerTitleTextView = null;
    target.dayTextView = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.infoTextView = null;
    target.downloadButton = null;
    target.downloadProgress = null;
  }
}
