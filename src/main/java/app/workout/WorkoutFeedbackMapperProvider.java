/*
 * Supplies a ProviderEncryption converter by building a new one around the ProviderUserRepo
 * returned by the wrapped provider. of and the constructor only store that provider.
 */
package app.workout;

import app.inject.Provider2;

import mapper.ProviderUserRepo;

public final class WorkoutFeedbackMapperProvider implements Provider2<ProviderEncryption> {
    private final Provider2<ProviderUserRepo> trainingDayConverterProvider;

    public WorkoutFeedbackMapperProvider(Provider2<ProviderUserRepo> trainingDayConverterProvider) {
        this.trainingDayConverterProvider = trainingDayConverterProvider;
    }

    public static WorkoutFeedbackMapperProvider of(Provider2<ProviderUserRepo> trainingDayConverterProvider) {
        return new WorkoutFeedbackMapperProvider(trainingDayConverterProvider);
    }

    public static ProviderEncryption createConverter(ProviderUserRepo trainingDayConverter) {
        return new ProviderEncryption(trainingDayConverter);
    }

    @Override
    public ProviderEncryption get() {
        // Each call builds a new converter, so instances are never shared between get() calls.
        return createConverter(trainingDayConverterProvider.get());
    }
}
