/*
 * Binds the card view of an adapter item holder and releases it again; the constructor fills
 * target.card and unbind clears it along with the stored target.
 */
package com.quabenex.presentation.scene.training_program.list;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabenex.R;
import com.quabenex.presentation.common.ui.CardView;

public class TrainingProgramListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TrainingProgramListAdapter.ItemViewHolder target;

  @UiThread
  public TrainingProgramListAdapter$ItemViewHolder_ViewBinding(
      TrainingProgramListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Looks up the required view by id and type; the string names the field in the failure message
    // if the layout lacks it.
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
  }

  @Override
  public void unbind() {
    TrainingProgramListAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card = null;
  }
}
