/*
 * Fills a SwitchItemViewHolder's text, icon and switch fields from the inflated row by id, and
 * unbind releases them again. unbind may run only once: a second call finds target already null
 * and throws IllegalStateException.
 */
package com.quabenex.presentation.scene.pto.training_summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

public class TrainingSummaryAdapter$SwitchItemViewHolder_ViewBinding implements Unbinder {
  private TrainingSummaryAdapter.SwitchItemViewHolder target;

  @UiThread
  public TrainingSummaryAdapter$SwitchItemViewHolder_ViewBinding(
      TrainingSummaryAdapter.SwitchItemViewHolder target, View source) {
    this.target = target;

    target.itemText = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", TextView.class);
    target.itemIcon = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.item_icon, "field 'itemIcon'", ImageView.class);
    // switchItem is the view whose touches the adapter watches, and its checked state comes from
    // the model's switchChecked flag.
    target.switchItem = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.switch_item, "field 'switchItem'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingSummaryAdapter.SwitchItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same three fields set in the constructor, so the holder keeps no view
    // references after unbinding.
    target.itemText = null;
    target.itemIcon = null;
    target.switchItem = null;
  }
}
