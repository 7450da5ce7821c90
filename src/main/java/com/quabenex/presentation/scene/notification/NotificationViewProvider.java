package com.quabenex.presentation.scene.notification;

import O5.b_2;
import javax.inject.Provider;

public abstract class NotificationViewProvider implements Provider {
  /**
   * The view is read from the module on each call; nothing is cached.
   */
  public static NotificationView provideView(NotificationFragmentModule instance) {
    return b_2.d(instance.view());
  }
}
