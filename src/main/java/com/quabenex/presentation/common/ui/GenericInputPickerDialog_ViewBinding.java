/*
 * Binds GenericInputPickerDialog's two pickers, two buttons and title to views under a source
 * view, and nulls them again on unbind; both lists must name the same fields.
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

public class GenericInputPickerDialog_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value is how a repeated unbind is detected.
   */
  private GenericInputPickerDialog target;

  @UiThread
  public GenericInputPickerDialog_ViewBinding(GenericInputPickerDialog target, View source) {
    this.target = target;

    target.mPrimaryPicker = ViewFinder.findViewAsType(source, R.id.mPrimaryPicker, "field 'mPrimaryPicker'", NumberPicker.class);
    // The secondary picker is bound even when the dialog hides it, because setUpPickers changes
    // its visibility.
    target.mSecondaryPicker = ViewFinder.findViewAsType(source, R.id.mSecondaryPicker, "field 'mSecondaryPicker'", NumberPicker.class);
    target.mCancelButton = ViewFinder.findViewAsType(source, R.id.mCancelButton, "field 'mCancelButton'", Button.class);
    target.mConfirmButton = ViewFinder.findViewAsType(source, R.id.mConfirmButton, "field 'mConfirmButton'", Button.class);
    target.mTitleTextView = ViewFinder.findViewAsType(source, R.id.mTitleTextView, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GenericInputPickerDialog target = this.target;
    // A second unbind throws, because the target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrimaryPicker = null;
    target.mSecondaryPicker = null;
    target.mCancelButton = null;
    target.mConfirmButton = null;
    target.mTitleTextView = null;
  }
}
