/*
 * Supplies TrainingProgramApiMapper instances through Provider2, fetching a FreeClassApiMapper and
 * a VideoApiMapper from the two wrapped providers on every get call.
 */
package com.quabenex.data.net.model.mapper;

import app.inject.Provider2;

public final class TrainingProgramApiMapper_Factory implements Provider2 {
  private final Provider2 freeClassApiMapperProvider;

  private final Provider2 videoApiMapperProvider;

  public TrainingProgramApiMapper_Factory(
      Provider2 freeClassApiMapperProvider, Provider2 videoApiMapperProvider) {
    this.freeClassApiMapperProvider = freeClassApiMapperProvider;
    this.videoApiMapperProvider = videoApiMapperProvider;
  }

  @Override
  public TrainingProgramApiMapper get() {
    // The providers are untyped, so their results are cast here; a provider that returns another
    // type throws ClassCastException at this point rather than at creation.
    return newInstance((FreeClassApiMapper) freeClassApiMapperProvider.get(), (VideoApiMapper) videoApiMapperProvider.get());
  }

  public static TrainingProgramApiMapper_Factory create(
      Provider2 freeClassApiMapperProvider, Provider2 videoApiMapperProvider) {
    return new TrainingProgramApiMapper_Factory(freeClassApiMapperProvider, videoApiMapperProvider);
  }

  /**
   * Builds the mapper directly, reaching the package-private constructor from within the same
   * package.
   */
  public static TrainingProgramApiMapper newInstance(FreeClassApiMapper freeClassApiMapper,
      VideoApiMapper videoApiMapper) {
    return new TrainingProgramApiMapper(freeClassApiMapper, videoApiMapper);
  }
}
