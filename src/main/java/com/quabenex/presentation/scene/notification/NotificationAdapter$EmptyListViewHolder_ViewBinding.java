/*
 * Connects the empty-state row's container to its holder and clears it on unbind.
 */
package com.quabenex.presentation.scene.notification;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabenex.R;

public class NotificationAdapter$EmptyListViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.EmptyListViewHolder target;

  @UiThread
  public NotificationAdapter$EmptyListViewHolder_ViewBinding(NotificationAdapter.EmptyListViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before its field, so a repeated call fails the null check and throws.
    NotificationAdapter.EmptyListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
