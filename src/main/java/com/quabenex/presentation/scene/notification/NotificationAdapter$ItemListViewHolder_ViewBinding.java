/*
 * Connects the five views of a notification row to its holder and clears all five on unbind.
 */
package com.quabenex.presentation.scene.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabenex.R;

public class NotificationAdapter$ItemListViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.ItemListViewHolder target;

  @UiThread
  public NotificationAdapter$ItemListViewHolder_ViewBinding(
      NotificationAdapter.ItemListViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the layout lacks that id; the quoted string names the field in the
    // error message.
    target.statusImageView = Utils.findRequiredViewAsType(source, R.id.status_image_view, "field 'statusImageView'", ImageView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message_text_view, "field 'messageTextView'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled first, so a second call throws IllegalStateException instead of
    // clearing the fields again.
    NotificationAdapter.ItemListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusImageView = null;
    target.dateTextView = null;
    target.titleTextView = null;
    target.messageTextView = null;
    target.container = null;
  }
}
