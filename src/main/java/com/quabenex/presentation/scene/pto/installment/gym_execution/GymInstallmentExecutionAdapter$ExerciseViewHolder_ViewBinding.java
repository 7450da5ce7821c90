/*
 * Extends the shared exercise-row binding with the one view that only the gym execution row has,
 * the open indicator image.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quabenex.R;
import com.quabenex.presentation.scene.pto.installment.common.InstallmentAdapter$ExerciseViewHolder_ViewBinding;

public class GymInstallmentExecutionAdapter$ExerciseViewHolder_ViewBinding extends InstallmentAdapter$ExerciseViewHolder_ViewBinding {
  private GymInstallmentExecutionAdapter.ExerciseViewHolder target;

  @UiThread
  public GymInstallmentExecutionAdapter$ExerciseViewHolder_ViewBinding(GymInstallmentExecutionAdapter.ExerciseViewHolder target, View source) {
    // The parent binding fills the inherited exercise-row fields first, and this class then adds
    // only openIndicatorImageView.
    super(target, source);

    this.target = target;

    target.openIndicatorImageView = Utils.findRequiredViewAsType(source, R.id.open_indicator_image_view, "field 'openIndicatorImageView'", ImageView.class);
  }
}
