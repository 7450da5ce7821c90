/*
 * Builds EligibleExerciseApiMapper instances for injection, pulling an ImageApiMapper from the
 * wrapped provider each time get() runs; create() returns a new factory per call rather than a
 * shared one.
 */
package com.quabenex.data.net.model.mapper;

import app.inject.Provider2;

public final class EligibleExerciseApiMapper_Factory implements Provider2 {
    private final Provider2 imageApiMapperProvider;

    public EligibleExerciseApiMapper_Factory(Provider2 imageApiMapperProvider) {
        this.imageApiMapperProvider = imageApiMapperProvider;
    }

    @Override
    public EligibleExerciseApiMapper get() {
        return newInstance(imageApiMapperProvider.get());
    }

    public static EligibleExerciseApiMapper_Factory create(Provider2 imageApiMapperProvider) {
        return new EligibleExerciseApiMapper_Factory(imageApiMapperProvider);
    }

    public static EligibleExerciseApiMapper newInstance(Object imageApiMapper) {
        // The argument is typed Object and cast here, so anything other than an ImageApiMapper
        // fails with ClassCastException.
        return new EligibleExerciseApiMapper((ImageApiMapper) imageApiMapper);
    }
}
