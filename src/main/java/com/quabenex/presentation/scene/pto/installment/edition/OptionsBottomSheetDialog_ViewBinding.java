/*
 * Binds the four button fields of OptionsBottomSheetDialog to views looked up by id in source, and
 * nulls them again on unbind. The description string passed with each lookup names the field being
 * bound.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import viewbinding.ViewFinder;

import com.quabenex.R;

public class OptionsBottomSheetDialog_ViewBinding implements Unbinder {
  private OptionsBottomSheetDialog target;

  @UiThread
  public OptionsBottomSheetDialog_ViewBinding(OptionsBottomSheetDialog target, View source) {
    this.target = target;

    target.mReplaceButton = ViewFinder.findRequiredViewAsType(source, R.id.replaceButton, "field 'mReplaceButton'", TextView.class);
    target.mDisableButton = ViewFinder.findRequiredViewAsType(source, R.id.disableButton, "field 'mDisableButton'", TextView.class);
    target.mUndoReplaceButton = ViewFinder.findRequiredViewAsType(source, R.id.undoReplaceButton, "field 'mUndoReplaceButton'", TextView.class);
    target.mEnableButton = ViewFinder.findRequiredViewAsType(source, R.id.enableButton, "field 'mEnableButton'", TextView.class);
  }

  @Override
  public void unbind() {
    OptionsBottomSheetDialog target = this.target;
    // Bindings can be cleared once; a second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReplaceButton = null;
    target.mDisableButton = null;
    target.mUndoReplaceButton = null;
    target.mEnableButton = null;
  }
}
