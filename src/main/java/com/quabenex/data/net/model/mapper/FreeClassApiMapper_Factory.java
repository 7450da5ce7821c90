/*
 * Wires FreeClassApiMapper for injection from two providers; each get() pulls a fresh
 * VideoApiMapper and PresenterApiMapper and builds a new mapper from them.
 */
package com.quabenex.data.net.model.mapper;

import app.inject.Provider2;

public final class FreeClassApiMapper_Factory implements Provider2 {
  private final Provider2 videoApiMapperProvider;
  private final Provider2 presenterApiMapperProvider;

  public FreeClassApiMapper_Factory(Provider2 videoApiMapperProvider, Provider2 presenterApiMapperProvider) {
    this.videoApiMapperProvider = videoApiMapperProvider;
    this.presenterApiMapperProvider = presenterApiMapperProvider;
  }

  @Override public FreeClassApiMapper get() {
    // The providers are untyped, so their results are cast; a provider returning the wrong type
    // throws ClassCastException here.
    return newInstance((VideoApiMapper) videoApiMapperProvider.get(),
        (PresenterApiMapper) presenterApiMapperProvider.get());
  }

  /**
   * Unlike the factories without dependencies, this one holds providers, so each call creates a
   * new factory instead of returning a shared one.
   */
  public static FreeClassApiMapper_Factory create(Provider2 videoApiMapperProvider, Provider2 presenterApiMapperProvider) {
    return new FreeClassApiMapper_Factory(videoApiMapperProvider, presenterApiMapperProvider);
  }

  public static FreeClassApiMapper newInstance(VideoApiMapper videoApiMapper, PresenterApiMapper presenterApiMapper) {
    return new FreeClassApiMapper(videoApiMapper, presenterApiMapper);
  }
}
