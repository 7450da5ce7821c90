/*
 * Wires the views of an inflated child row into the fields of a
 * GymInstallmentExecutionAdapter.ChildViewHolder, and later detaches them. The constructor looks
 * up each view id in the source view, checks it against the expected widget class and stores it in
 * the holder field for that role. unbind reverses this by nulling every field it set. The binding
 * keeps its own reference to the holder, so unbind can run only once.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabenex.R;

public class GymInstallmentExecutionAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings have already
   * been released.
   */
  private GymInstallmentExecutionAdapter.ChildViewHolder target;

  @UiThread
  public GymInstallmentExecutionAdapter$ChildViewHolder_ViewBinding(GymInstallmentExecutionAdapter.ChildViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of a different class fails here, and the
    // quoted field name says which holder field could not be filled. The lookups do not depend on
    // each other, so their order does not matter.
    target.detailButton = Utils.findRequiredViewAsType(source, R.id.detail_button, "field 'detailButton'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.primaryLabel = Utils.findRequiredViewAsType(source, R.id.primary_label, "field 'primaryLabel'", TextView.class);
    target.primaryValue = Utils.findRequiredViewAsType(source, R.id.primary_value, "field 'primaryValue'", TextView.class);
    target.secondaryLabel = Utils.findRequiredViewAsType(source, R.id.secondary_label, "field 'secondaryLabel'", TextView.class);
    target.secondaryValue = Utils.findRequiredViewAsType(source, R.id.secondary_value, "field 'secondaryValue'", TextView.class);
    target.primaryLinearLayout = Utils.findRequiredViewAsType(source, R.id.primary_container, "field 'primaryLinearLayout'", LinearLayout.class);
    target.perceptionEasyImageView = Utils.findRequiredViewAsType(source, R.id.easy_image_view, "field 'perceptionEasyImageView'", ImageView.class);
    target.perceptionModerateImageView = Utils.findRequiredViewAsType(source, R.id.moderate_image_view, "field 'perceptionModerateImageView'", ImageView.class);
    target.perceptionHardImageView = Utils.findRequiredViewAsType(source, R.id.hard_image_view, "field 'perceptionHardImageView'", ImageView.class);
    target.previouslyButton = Utils.findRequiredViewAsType(source, R.id.previously_button, "field 'previouslyButton'", RelativeLayout.class);
    target.previouslyTextView = Utils.findRequiredViewAsType(source, R.id.previously_text_view, "field 'previouslyTextView'", TextView.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", RelativeLayout.class);
    target.nextTextView = Utils.findRequiredViewAsType(source, R.id.next_text_view, "field 'nextTextView'", TextView.class);
    target.assistantButton = Utils.findRequiredViewAsType(source, R.id.assistant_button, "field 'assistantButton'", RelativeLayout.class);
    target.assistantTextView = Utils.findRequiredViewAsType(source, R.id.assistant_text_view, "field 'assistantTextView'", TextView.class);
    target.assistantIconImageView = Utils.findRequiredViewAsType(source, R.id.assistant_icon_image_view, "field 'assistantIconImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Read into a local first so the field can be cleared before the holder fields are nulled.
    GymInstallmentExecutionAdapter.ChildViewHolder target = this.target;
    // A second unbind call finds null here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the holder's references to the row's views; the list matches the fields
    // assigned in the constructor.
    target.detailButton = null;
    target.title = null;
    target.primaryLabel = null;
    target.primaryValue = null;
    target.secondaryLabel = null;
    target.secondaryValue = null;
    target.primaryLinearLayout = null;
    target.perceptionEasyImageView = null;
    target.perceptionModerateImageView = null;
    target.perceptionHardImageView = null;
    target.previouslyButton = null;
    target.previouslyTextView = null;
    target.nextButton = null;
    target.nextTextView = null;
    target.assistantButton = null;
    target.assistantTextView = null;
    target.assistantIconImageView = null;
  }
}
