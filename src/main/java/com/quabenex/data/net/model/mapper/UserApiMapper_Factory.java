/*
 * Provides UserApiMapper instances through Provider2, with one shared factory object and a new
 * mapper on each get call.
 */
package com.quabenex.data.net.model.mapper;

import app.inject.Provider2;

public final class UserApiMapper_Factory implements Provider2 {
  @Override
  public UserApiMapper get() {
    return newInstance();
  }

  public static UserApiMapper_Factory create() {
    // Every call returns the same factory, created once by the holder class on first use.
    return InstanceHolder.INSTANCE;
  }

  public static UserApiMapper newInstance() {
    return new UserApiMapper();
  }

  private static final class InstanceHolder {
    private static final UserApiMapper_Factory INSTANCE = new UserApiMapper_Factory();
  }
}
