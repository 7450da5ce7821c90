/*
 * Looks up the six description-row views of a DescriptionViewHolder by resource id, casts all but
 * the testimony view to their widget types, and stores them in the holder's fields; unbind drops
 * the stored holder reference first and then nulls those fields.
 */
package com.quabenex.presentation.scene.training_program.detail.steps;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

import viewbinding.ViewFinder;

public class TrainingProgramStepsAdapter$DescriptionViewHolder_ViewBinding implements Unbinder {
  private TrainingProgramStepsAdapter.DescriptionViewHolder target;

  @UiThread
  public TrainingProgramStepsAdapter$DescriptionViewHolder_ViewBinding(
      TrainingProgramStepsAdapter.DescriptionViewHolder target, View source) {
    this.target = target;

    target.descTextView = ViewFinder.findRequiredViewAsType(source, R.id.desc_text_view, "field 'descTextView'", TextView.class);
    target.additionalText = ViewFinder.findRequiredViewAsType(source, R.id.additional_text, "field 'additionalText'", TextView.class);
    target.additionalImage = ViewFinder.findRequiredViewAsType(source, R.id.additional_image, "field 'additionalImage'", ImageView.class);
    target.additionalContentButtonContainer = ViewFinder.findRequiredViewAsType(source, R.id.additional_content_button_content, "field 'additionalContentButtonContainer'", LinearLayout.class);
    // Stored as a plain View with no cast, since the holder only uses it as a click source.
    target.seeTestimony = ViewFinder.findRequiredView(source, R.id.see_testimony, "field 'seeTestimony'");
    target.weekTextView = ViewFinder.findRequiredViewAsType(source, R.id.week_text_view, "field 'weekTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingProgramStepsAdapter.DescriptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields means a repeated unbind throws at the null check
    // instead of nulling the fields twice.
    this.target = null;

    target.descTextView = null;
    target.additionalText = null;
    target.additionalImage = null;
    target.additionalContentButtonContainer = null;
    target.seeTestimony = null;
    target.weekTextView = null;
  }
}
