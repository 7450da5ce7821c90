/*
 * Returns the Context held by a LinkedAccountsModule, either through a Provider instance bound to
 * that module or through the static provideContext call.
 */
package com.quabenex.presentation.scene.linked_accounts.list;

import android.content.Context;
import javax.inject.Provider;
import app.di3.Preconditions;

public final class ContextProvider implements Provider {
  private final LinkedAccountsModule module;

  public ContextProvider(LinkedAccountsModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ContextProvider create(LinkedAccountsModule module) {
    return new ContextProvider(module);
  }

  public static Context provideContext(LinkedAccountsModule instance) {
    return Preconditions.checkProvidedReturn(instance.context());
  }
}
