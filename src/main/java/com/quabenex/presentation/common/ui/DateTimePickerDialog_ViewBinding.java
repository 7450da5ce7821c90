/*
 * Binds DateTimePickerDialog's three pickers, two buttons and title to views under a source view,
 * and nulls them on unbind; the assignments and the clears must list the same fields.
 */
package com.quabenex.presentation.common.ui;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

import viewbinding.ViewFinder;

public class DateTimePickerDialog_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so that the same instance's fields can be cleared.
   */
  private DateTimePickerDialog target;

  @UiThread
  public DateTimePickerDialog_ViewBinding(DateTimePickerDialog target, View source) {
    this.target = target;

    target.mDatePicker = ViewFinder.findViewAsType(source, R.id.mDatePicker, "field 'mDatePicker'", NumberPicker.class);
    target.mHourPicker = ViewFinder.findViewAsType(source, R.id.mHourPicker, "field 'mHourPicker'", NumberPicker.class);
    target.mMinutesPicker = ViewFinder.findViewAsType(source, R.id.mMinutesPicker, "field 'mMinutesPicker'", NumberPicker.class);
    target.mCancelButton = ViewFinder.findViewAsType(source, R.id.mCancelButton, "field 'mCancelButton'", Button.class);
    // The confirm button's layout id is bound to the mScheduleButton field, whose clicks drive
    // getScheduleClicks.
    target.mScheduleButton = ViewFinder.findViewAsType(source, R.id.mConfirmButton, "field 'mScheduleButton'", Button.class);
    target.mTitleTextView = ViewFinder.findViewAsType(source, R.id.mTitleTextView, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DateTimePickerDialog target = this.target;
    // Calling unbind a second time throws, because the target reference is cleared right after
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDatePicker = null;
    target.mHourPicker = null;
    target.mMinutesPicker = null;
    target.mCancelButton = null;
    target.mScheduleButton = null;
    target.mTitleTextView = null;
  }
}
