/*
 * Returns to the presenter the LinkedAccountsView held by a module, through a static call only.
 */
package com.quabenex.presentation.scene.linked_accounts.list;

import javax.inject.Provider;
import app.di3.Preconditions;

public abstract class ViewProvider implements Provider {
  public static LinkedAccountsView provideView(LinkedAccountsModule instance) {
    return Preconditions.checkProvidedReturn(instance.view());
  }
}
