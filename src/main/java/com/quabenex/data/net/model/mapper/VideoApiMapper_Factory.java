/*
 * Provides VideoApiMapper instances through Provider2; create returns one shared factory, and each
 * get builds a new mapper.
 */
package com.quabenex.data.net.model.mapper;

import app.inject.Provider2;

public final class VideoApiMapper_Factory implements Provider2 {
  @Override
  public VideoApiMapper get() {
    return newInstance();
  }

  public static VideoApiMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoApiMapper newInstance() {
    return new VideoApiMapper();
  }

  /**
   * Created once, the first time create reads it.
   */
  private static final class InstanceHolder {
    private static final VideoApiMapper_Factory INSTANCE = new VideoApiMapper_Factory();
  }
}
