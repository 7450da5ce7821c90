/*
 * Connects the delete option's LinearLayout to the dialog field and clears it on unbind.
 */
package com.quabenex.presentation.scene.notification;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabenex.R;

public class DeleteBottomSheetDialog_ViewBinding implements Unbinder {
  private DeleteBottomSheetDialog target;

  @UiThread
  public DeleteBottomSheetDialog_ViewBinding(DeleteBottomSheetDialog target, View source) {
    this.target = target;

    target.mDeleteButton = Utils.findRequiredViewAsType(source, R.id.fragment_notification_options_delete, "field 'mDeleteButton'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws, because the target has already been cleared to null.
    DeleteBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeleteButton = null;
  }
}
