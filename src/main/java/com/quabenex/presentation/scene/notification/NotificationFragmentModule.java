/*
 * Holds the view and Context passed in by NotificationFragment.getComponent;
 * NotificationContextProvider and NotificationViewProvider read them back through the
 * package-private accessors.
 */
package com.quabenex.presentation.scene.notification;

import android.content.Context;

public class NotificationFragmentModule {
  private final NotificationView view;

  private final Context context;

  NotificationFragmentModule(NotificationView view, Context context) {
    this.view = view;
    this.context = context;
  }

  Context context() {
    return context;
  }

  NotificationView view() {
    return view;
  }
}
