/*
 * Fills a SimpleItemViewHolder's icon, text and row layout fields from the inflated row by id, and
 * unbind releases them again. unbind may run only once: a second call finds target already null
 * and throws IllegalStateException.
 */
package com.quabenex.presentation.scene.pto.training_summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

public class TrainingSummaryAdapter$SimpleItemViewHolder_ViewBinding implements Unbinder {
  private TrainingSummaryAdapter.SimpleItemViewHolder target;

  @UiThread
  public TrainingSummaryAdapter$SimpleItemViewHolder_ViewBinding(
      TrainingSummaryAdapter.SimpleItemViewHolder target, View source) {
    this.target = target;

    // All three views use the required lookup, and the row layout is the view whose clicks the
    // adapter turns into item actions.
    target.itemIcon = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.item_icon, "field 'itemIcon'", ImageView.class);
    target.itemText = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", TextView.class);
    target.itemLayout = viewbinding.ViewFinder.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingSummaryAdapter.SimpleItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same three fields set in the constructor, so the holder keeps no view
    // references after unbinding.
    target.itemIcon = null;
    target.itemText = null;
    target.itemLayout = null;
  }
}
