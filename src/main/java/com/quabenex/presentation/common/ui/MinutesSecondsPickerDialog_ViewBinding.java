/*
 * Connects a MinutesSecondsPickerDialog to its layout. The constructor finds the two wheels, the
 * two buttons and the title in source by id and writes them into the dialog's fields, and unbind
 * sets those fields back to null.
 */
package com.quabenex.presentation.common.ui;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import com.quabenex.R;

public class MinutesSecondsPickerDialog_ViewBinding implements Unbinder {
  private MinutesSecondsPickerDialog target;

  @UiThread
  public MinutesSecondsPickerDialog_ViewBinding(MinutesSecondsPickerDialog target, View source) {
    this.target = target;

    // Each lookup passes the id, a field description and the class the found view is cast to.
    target.mSecondsPicker = viewbinding.ViewFinder.findViewAsType(source, R.id.seconds_picker, "field 'mSecondsPicker'", NumberPicker.class);
    target.mMinutesPicker = viewbinding.ViewFinder.findViewAsType(source, R.id.minutes_picker, "field 'mMinutesPicker'", NumberPicker.class);
    target.mCancelButton = viewbinding.ViewFinder.findViewAsType(source, R.id.cancel_button, "field 'mCancelButton'", Button.class);
    target.mConfirmButton = viewbinding.ViewFinder.findViewAsType(source, R.id.minutes_seconds_confirm_button, "field 'mConfirmButton'", Button.class);
    target.mTitleTextView = viewbinding.ViewFinder.findViewAsType(source, R.id.title_text_view, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinutesSecondsPickerDialog target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSecondsPicker = null;
    target.mMinutesPicker = null;
    target.mCancelButton = null;
    target.mConfirmButton = null;
    target.mTitleTextView = null;
  }
}
