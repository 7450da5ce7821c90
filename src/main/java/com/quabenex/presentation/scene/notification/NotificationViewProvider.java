/*
 * Hands the module's view to createPresenter after passing it through checkProvidedReturn.
 */
package com.quabenex.presentation.scene.notification;

import app.di3.Preconditions;
import javax.inject.Provider;

public abstract class NotificationViewProvider implements Provider {
  public static NotificationView provideView(NotificationFragmentModule instance) {
    return Preconditions.checkProvidedReturn(instance.view());
  }
}
