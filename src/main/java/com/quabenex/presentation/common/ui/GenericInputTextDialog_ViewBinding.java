/*
 * Connects a GenericInputTextDialog to its layout. The constructor looks up five views in source
 * by id and stores them in the dialog's fields, and unbind clears those fields again. Construction
 * must come before unbind, and unbind can run only once per binding.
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

public class GenericInputTextDialog_ViewBinding implements Unbinder {
  private GenericInputTextDialog target;

  @UiThread
  public GenericInputTextDialog_ViewBinding(GenericInputTextDialog target, View source) {
    this.target = target;

    // Each lookup passes the view id, a description of the target field and the class the found
    // view is cast to.
    target.mTitleTextView = viewbinding.ViewFinder.findViewAsType(source, R.id.title_text_view, "field 'mTitleTextView'", TextView.class);
    target.mSubTitleTextView = viewbinding.ViewFinder.findViewAsType(source, R.id.sub_title_text_view, "field 'mSubTitleTextView'", TextView.class);
    target.mInfoEditText = viewbinding.ViewFinder.findViewAsType(source, R.id.info_edit_text, "field 'mInfoEditText'", EditText.class);
    target.mCancelButton = viewbinding.ViewFinder.findViewAsType(source, R.id.cancel_button, "field 'mCancelButton'", Button.class);
    target.mConfirmButton = viewbinding.ViewFinder.findViewAsType(source, R.id.confirm_button, "field 'mConfirmButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenericInputTextDialog target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mSubTitleTextView = null;
    target.mInfoEditText = null;
    target.mCancelButton = null;
    target.mConfirmButton = null;
  }
}
