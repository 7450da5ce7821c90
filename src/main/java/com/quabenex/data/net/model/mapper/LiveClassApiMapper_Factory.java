/*
 * Provides LiveClassApiMapper for injection: get() creates a new mapper on each call, and create()
 * always returns the single factory held in InstanceHolder.
 */
package com.quabenex.data.net.model.mapper;

import app.inject.Provider2;

public final class LiveClassApiMapper_Factory implements Provider2 {
  @Override public LiveClassApiMapper get() {
    return newInstance();
  }

  public static LiveClassApiMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LiveClassApiMapper newInstance() {
    return new LiveClassApiMapper();
  }

  private static final class InstanceHolder {
    private static final LiveClassApiMapper_Factory INSTANCE = new LiveClassApiMapper_Factory();
  }
}
