package com.quabenex.presentation.scene.linked_accounts.list;

import javax.inject.Provider;

/**
 * Provides the module's view and checks that it is not null.
 */
public abstract class ViewProvider implements Provider {
  public static LinkedAccountsView provideView(LinkedAccountsModule instance) {
    return (LinkedAccountsView) O5.b_2.d(instance.view());
  }
}
