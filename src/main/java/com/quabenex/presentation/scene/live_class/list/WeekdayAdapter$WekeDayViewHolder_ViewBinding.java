/*
 * Connects a weekday row holder to its TextView and clears that reference on unbind.
 */
package com.quabenex.presentation.scene.live_class.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabenex.R;

public class WeekdayAdapter$WekeDayViewHolder_ViewBinding implements Unbinder {
  private WeekdayAdapter.WekeDayViewHolder target;

  @UiThread
  public WeekdayAdapter$WekeDayViewHolder_ViewBinding(WeekdayAdapter.WekeDayViewHolder target,
      View source) {
    this.target = target;

    // Finds R.id.presenter_name in source and casts it to TextView; the quoted field name is what
    // the lookup's error message uses.
    target.textView = Utils.findRequiredViewAsType(source, R.id.presenter_name, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a second unbind finds null and throws IllegalStateException.
    WeekdayAdapter.WekeDayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
