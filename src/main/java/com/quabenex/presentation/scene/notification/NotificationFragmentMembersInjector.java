/*
 * Static setters that injectFragment uses to write the adapter and presenter into
 * NotificationFragment's package-private fields; they only assign.
 */
package com.quabenex.presentation.scene.notification;

import app.notification.NotificationScreenPresenter;
import dagger.MembersInjector;

public abstract class NotificationFragmentMembersInjector implements MembersInjector {
  public static void injectAdapter(NotificationFragment instance, NotificationAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(NotificationFragment instance,
      NotificationScreenPresenter presenter) {
    instance.presenter = presenter;
  }
}
