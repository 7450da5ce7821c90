/*
 * Static setters that write directly into the fragment's package-private fields.
 */
package com.quabenex.presentation.scene.live_class.list;

import helper.ListHelper;
import dagger.MembersInjector;

public abstract class LiveClassListFragment_MembersInjector implements MembersInjector<LiveClassListFragment> {
  /**
   * The adapter is passed as Object and cast, so anything other than a LiveClassListAdapter throws
   * ClassCastException.
   */
  public static void injectAdapter(LiveClassListFragment instance, Object adapter) {
    instance.adapter = (LiveClassListAdapter) adapter;
  }

  /**
   * Casts like injectAdapter does, so a wrong type fails at the cast.
   */
  public static void injectPresenter(LiveClassListFragment instance, Object presenter) {
    instance.presenter = (LiveClassListPresenter) presenter;
  }

  public static void injectScrollHelper(LiveClassListFragment instance,
      ListHelper scrollHelper) {
    instance.listHelper = scrollHelper;
  }
}
