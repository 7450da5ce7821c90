/*
 * Supplies the module's Context as a javax.inject Provider: get() calls provideContext, which
 * reads module.context() on every call. NotificationComponentImpl creates it through create and
 * wraps it with DoubleCheck.provider.
 */
package com.quabenex.presentation.scene.notification;

import app.di3.Preconditions;

import android.content.Context;
import javax.inject.Provider;

public final class NotificationContextProvider implements Provider {
  private final NotificationFragmentModule module;

  public NotificationContextProvider(NotificationFragmentModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static NotificationContextProvider create(NotificationFragmentModule module) {
    return new NotificationContextProvider(module);
  }

  public static Context provideContext(NotificationFragmentModule instance) {
    // Preconditions.checkProvidedReturn wraps the module's context before it is returned.
    return Preconditions.checkProvidedReturn(instance.context());
  }
}
