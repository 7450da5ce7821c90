/*
 * Provides SubscriptionDetailApiMapper for injection; get() and newInstance() make a fresh mapper
 * on each call, while create() returns one shared factory.
 */
package com.quabenex.data.net.model.mapper;

import app.inject.Provider2;

public final class SubscriptionDetailApiMapper_Factory implements Provider2 {
  @Override public SubscriptionDetailApiMapper get() {
    return newInstance();
  }

  public static SubscriptionDetailApiMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SubscriptionDetailApiMapper newInstance() {
    return new SubscriptionDetailApiMapper();
  }

  /**
   * Built only when create() first loads this holder, so the shared factory is created once.
   */
  private static final class InstanceHolder {
    private static final SubscriptionDetailApiMapper_Factory INSTANCE = new SubscriptionDetailApiMapper_Factory();
  }
}
