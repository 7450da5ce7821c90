/*
 * Provides PresenterApiMapper for injection; each get() builds a new mapper, while create()
 * returns the one factory held in InstanceHolder.
 */
package com.quabenex.data.net.model.mapper;

import app.inject.Provider2;

public final class PresenterApiMapper_Factory implements Provider2 {
  @Override public PresenterApiMapper get() {
    return newInstance();
  }

  public static PresenterApiMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterApiMapper newInstance() {
    return new PresenterApiMapper();
  }

  private static final class InstanceHolder {
    private static final PresenterApiMapper_Factory INSTANCE = new PresenterApiMapper_Factory();
  }
}
