/*
 * Provides UserInfoApiMapper instances through Provider2; create returns one shared factory, while
 * get and newInstance build a new mapper each time.
 */
package com.quabenex.data.net.model.mapper;

import app.inject.Provider2;

public final class UserInfoApiMapper_Factory implements Provider2 {
  @Override
  public UserInfoApiMapper get() {
    return newInstance();
  }

  public static UserInfoApiMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserInfoApiMapper newInstance() {
    return new UserInfoApiMapper();
  }

  private static final class InstanceHolder {
    private static final UserInfoApiMapper_Factory INSTANCE = new UserInfoApiMapper_Factory();
  }
}
