/*
 * Looks up a required title text view under source and keeps it only in a local variable, storing
 * no holder reference; with no target kept, unbind throws IllegalStateException on every call.
 */
package com.quabenex.presentation.scene.training_program.detail.steps;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

import viewbinding.ViewFinder;

public class TrainingProgramStepsAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public TrainingProgramStepsAdapter$TitleViewHolder_ViewBinding(
      TrainingProgramStepsAdapter.TitleViewHolder target, View source) {
    // TitleViewHolder has no titleTextView field, so the looked-up view is dropped and binding fails
    TextView titleTextView = ViewFinder.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
