/*
 * Connects a PtoSeriesInfoTextDialog to its layout. The constructor finds both labels, both edit
 * fields and both buttons in source by id and assigns them to the dialog's fields, and unbind
 * nulls them again so the dialog stops holding those views.
 */
package com.quabenex.presentation.common.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import com.quabenex.R;

public class PtoSeriesInfoTextDialog_ViewBinding implements Unbinder {
  private PtoSeriesInfoTextDialog target;

  @UiThread
  public PtoSeriesInfoTextDialog_ViewBinding(PtoSeriesInfoTextDialog target, View source) {
    this.target = target;

    // Each lookup passes the id, a description of the field and the class the found view is cast
    // to.
    target.mPrimaryEditLabel = viewbinding.ViewFinder.findViewAsType(source, R.id.primary_edit_label, "field 'mPrimaryEditLabel'", TextView.class);
    target.mPrimaryEditText = viewbinding.ViewFinder.findViewAsType(source, R.id.primary_edit_text, "field 'mPrimaryEditText'", EditText.class);
    target.mSecondayEditLabel = viewbinding.ViewFinder.findViewAsType(source, R.id.seconday_edit_label, "field 'mSecondayEditLabel'", TextView.class);
    target.mSecondaryEditText = viewbinding.ViewFinder.findViewAsType(source, R.id.secondary_edit_text, "field 'mSecondaryEditText'", EditText.class);
    target.mCancelButton = viewbinding.ViewFinder.findViewAsType(source, R.id.cancel_button, "field 'mCancelButton'", Button.class);
    target.mConfirmButton = viewbinding.ViewFinder.findViewAsType(source, R.id.confirm_button, "field 'mConfirmButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PtoSeriesInfoTextDialog target = this.target;
    // Because target is cleared first, a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrimaryEditLabel = null;
    target.mPrimaryEditText = null;
    target.mSecondayEditLabel = null;
    target.mSecondaryEditText = null;
    target.mCancelButton = null;
    target.mConfirmButton = null;
  }
}
