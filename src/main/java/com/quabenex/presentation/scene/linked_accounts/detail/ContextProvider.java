/*
 * Supplies the context held by LinkedAccountsDetailModule to the component, which wraps a
 * ContextProvider in DoubleCheck so that the presenter, mapper and error mapper all receive one
 * shared context.
 */
package com.quabenex.presentation.scene.linked_accounts.detail;

import android.content.Context;
import javax.inject.Provider;
import app.di3.Preconditions;

/**
 * Hands out the module's context; each get passes it through Preconditions.checkProvidedReturn before returning it.
 */
public final class ContextProvider implements Provider<Context> {
  private final LinkedAccountsDetailModule module;

  public ContextProvider(LinkedAccountsDetailModule module) {
    this.module = module;
  }

  public static ContextProvider create(LinkedAccountsDetailModule module) {
    return new ContextProvider(module);
  }

  /**
   * This static form lets a caller read the context straight from a module without building a
   * provider, and get delegates to it.
   */
  public static Context provideContext(LinkedAccountsDetailModule instance) {
    return Preconditions.checkProvidedReturn(instance.getContext());
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}
