/*
 * Finds the sheet's icon, name, list and progress bar by id in the content view and stores them in
 * its fields. unbind drops the link and nulls all four fields.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.quabenex.R;

public class EligibleExercisesBottomSheetDialog_ViewBinding implements Unbinder {
  private EligibleExercisesBottomSheetDialog target;

  @UiThread
  public EligibleExercisesBottomSheetDialog_ViewBinding(EligibleExercisesBottomSheetDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // the layout must contain all four views.
    target.mExerciseImage = Utils.findRequiredViewAsType(source, R.id.icon_image_view, "field 'mExerciseImage'", ImageView.class);
    target.mExerciseName = Utils.findRequiredViewAsType(source, R.id.exercise_name_text_view, "field 'mExerciseName'", TextView.class);
    target.mExerciseRecyclerView = Utils.findRequiredViewAsType(source, R.id.eligible_exercises_bottom_sheet_dialog_exercise_recycler_view, "field 'mExerciseRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    EligibleExercisesBottomSheetDialog target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mExerciseImage = null;
    target.mExerciseName = null;
    target.mExerciseRecyclerView = null;
    target.mProgressBar = null;
  }
}
