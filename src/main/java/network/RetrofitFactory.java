/*
 * A provider that, on each get(), takes an instance from the held LocalCache provider and wraps it
 * in a new CircuitMapper, so every call yields a fresh mapper.
 */
package network;

import app.inject.Provider2;

import mapper.*;

/** Builds the circuit mapper over the exercise mapper on every get(). */
public final class RetrofitFactory implements Provider2<CircuitMapper> {
    private final Provider2<LocalCache> exerciseMapperProvider;

    public RetrofitFactory(Provider2<LocalCache> exerciseMapperProvider) {
        this.exerciseMapperProvider = exerciseMapperProvider;
    }

    public static RetrofitFactory create(Provider2<LocalCache> exerciseMapperProvider) {
        return new RetrofitFactory(exerciseMapperProvider);
    }

    @Override
    public CircuitMapper get() {
        return new CircuitMapper(exerciseMapperProvider.get());
    }
}
