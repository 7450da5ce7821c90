/*
 * Binds the title, progress text and animated progress bar of the title row; the view with id
 * progressBar must be an AnimateHorizontalProgressBar in the layout or the typed lookup cannot
 * succeed.
 */
package com.quabenex.presentation.scene.training_program.detail.steps;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;
import com.daasuu.ahp.AnimateHorizontalProgressBar;

import viewbinding.ViewFinder;

public class TrainingProgramStepsAdapter$TitlePlaylistViewHolder_ViewBinding implements Unbinder {
  private TrainingProgramStepsAdapter.TitlePlaylistViewHolder target;

  @UiThread
  public TrainingProgramStepsAdapter$TitlePlaylistViewHolder_ViewBinding(
      TrainingProgramStepsAdapter.TitlePlaylistViewHolder target, View source) {
    this.target = target;

    target.titleTextView = ViewFinder.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.progressTextView = ViewFinder.findRequiredViewAsType(source, R.id.progress_text_view, "field 'progressTextView'", TextView.class);
    // bindProgress calls setMax and setProgressWithAnim on this field, which is why it is cast to
    // the library class rather than kept as a plain view.
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AnimateHorizontalProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingProgramStepsAdapter.TitlePlaylistViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above.
    this.target = null;

    target.titleTextView = null;
    target.progressTextView = null;
    target.progressBar = null;
  }
}
