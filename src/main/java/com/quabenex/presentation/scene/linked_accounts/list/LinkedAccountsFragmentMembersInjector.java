/*
 * Static setters that write the list adapter and presenter straight into the fragment's
 * package-visible fields; the component calls them in that order.
 */
package com.quabenex.presentation.scene.linked_accounts.list;

import dagger.MembersInjector;

public abstract class LinkedAccountsFragmentMembersInjector implements MembersInjector {
  public static void injectListAdapter(LinkedAccountsFragment instance, Object listAdapter) {
    instance.listAdapter = (LinkedAccountsListAdapter) listAdapter;
  }

  public static void injectPresenter(LinkedAccountsFragment instance,
      LinkedAccountsPresenter presenter) {
    instance.presenter = presenter;
  }
}
