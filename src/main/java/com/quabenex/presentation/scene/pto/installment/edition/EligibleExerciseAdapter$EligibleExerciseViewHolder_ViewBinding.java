/*
 * Looks up the icon and name views of an eligible-exercise row by id and stores them in the view
 * holder's fields. unbind clears them again.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.quabenex.R;

public class EligibleExerciseAdapter$EligibleExerciseViewHolder_ViewBinding implements Unbinder {
  private EligibleExerciseAdapter.EligibleExerciseViewHolder target;

  @UiThread
  public EligibleExerciseAdapter$EligibleExerciseViewHolder_ViewBinding(EligibleExerciseAdapter.EligibleExerciseViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into the error message.
    target.exerciseImage = Utils.findRequiredViewAsType(source, R.id.icon_image_view, "field 'exerciseImage'", ImageView.class);
    target.exerciseName = Utils.findRequiredViewAsType(source, R.id.exercise_name_text_view, "field 'exerciseName'", TextView.class);
  }

  @Override
  public void unbind() {
    EligibleExerciseAdapter.EligibleExerciseViewHolder target = this.target;
    // A second unbind call throws rather than passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The link to the holder is dropped before its two fields are nulled.
    this.target = null;
    target.exerciseImage = null;
    target.exerciseName = null;
  }
}
