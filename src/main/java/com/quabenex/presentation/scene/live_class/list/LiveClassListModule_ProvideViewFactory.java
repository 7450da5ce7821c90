package com.quabenex.presentation.scene.live_class.list;

import javax.inject.Provider;

public abstract class LiveClassListModule_ProvideViewFactory implements Provider<LiveClassListView> {
  /**
   * Static use only: the component calls provideView directly, not through get().
   */
  public static LiveClassListView provideView(LiveClassListModule instance) {
    return O5.b_2.d(instance.getView());
  }
}
