/*
 * Dependency-injection factory that builds a new ChallengesApiMapper on each get call, taking a
 * FreeClassApiMapper and a VideoApiMapper from the two providers it holds.
 */
package com.quabenex.data.net.model.mapper;

import javax.inject.Provider;

public final class ChallengesApiMapper_Factory implements app.inject.Provider2 {

    private final Provider freeClassApiMapperProvider;
    private final Provider videoApiMapperProvider;

    public ChallengesApiMapper_Factory(Provider freeClassApiMapperProvider, Provider videoApiMapperProvider) {
        this.freeClassApiMapperProvider = freeClassApiMapperProvider;
        this.videoApiMapperProvider = videoApiMapperProvider;
    }

    @Override
    public ChallengesApiMapper get() {
        // The providers are raw types, so their results are cast here; a provider that returns any
        // other type fails with a ClassCastException at this point.
        return newInstance((FreeClassApiMapper) freeClassApiMapperProvider.get(),
                (VideoApiMapper) videoApiMapperProvider.get());
    }

    public static ChallengesApiMapper_Factory create(Provider freeClassApiMapperProvider, Provider videoApiMapperProvider) {
        return new ChallengesApiMapper_Factory(freeClassApiMapperProvider, videoApiMapperProvider);
    }

    /**
     * Static path for callers that already hold both mappers; it can reach the package-private
     * constructor because it lives in the same package.
     */
    public static ChallengesApiMapper newInstance(FreeClassApiMapper freeClassApiMapper, VideoApiMapper videoApiMapper) {
        return new ChallengesApiMapper(freeClassApiMapper, videoApiMapper);
    }

}
