/*
 * Binds the five views an exercise row holder uses (container, name, description, thumbnail and
 * completion icon) from its item view, and nulls each of them on unbind so the holder stops
 * referencing those views.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

import viewbinding.ViewFinder;

public class HomeInstallmentExecutionAdapter$ExerciseViewHolder_ViewBinding implements Unbinder {
  private HomeInstallmentExecutionAdapter.ExerciseViewHolder target;

  @UiThread
  public HomeInstallmentExecutionAdapter$ExerciseViewHolder_ViewBinding(HomeInstallmentExecutionAdapter.ExerciseViewHolder target,
      View source) {
    this.target = target;

    // Each id is looked up in source and assigned as the stated widget type; the string names the
    // holder field receiving it.
    target.containerLayout = ViewFinder.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", RelativeLayout.class);
    target.nameTextView = ViewFinder.findRequiredViewAsType(source, R.id.exercise_name_text_view, "field 'nameTextView'", TextView.class);
    target.descriptionTextView = ViewFinder.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.thumbnailImageView = ViewFinder.findRequiredViewAsType(source, R.id.thumbnailImageView, "field 'thumbnailImageView'", ImageView.class);
    target.completedImageView = ViewFinder.findRequiredViewAsType(source, R.id.completedImageView, "field 'completedImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeInstallmentExecutionAdapter.ExerciseViewHolder target = this.target;
    // Unbinding twice throws: the first call clears target, so the second finds null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls, one for one, every field set in the constructor.
    target.containerLayout = null;
    target.nameTextView = null;
    target.descriptionTextView = null;
    target.thumbnailImageView = null;
    target.completedImageView = null;
  }
}
