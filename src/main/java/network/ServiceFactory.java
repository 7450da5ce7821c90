/*
 * A provider that builds a new SessionStore on each get() from one CalorieMapper and one
 * CircuitMapper. It asks the two held providers at every call, not at construction, so their own
 * scoping decides whether instances are shared.
 */
package network;

import app.inject.Provider2;

import mapper.*;

/** Builds the installment (training day) mapper over the calorie and circuit mappers on every get(). */
public final class ServiceFactory implements Provider2<SessionStore> {
    private final Provider2<CalorieMapper> calorieMapperProvider;
    private final Provider2<CircuitMapper> circuitMapperProvider;

    public ServiceFactory(Provider2<CalorieMapper> calorieMapperProvider, Provider2<CircuitMapper> circuitMapperProvider) {
        this.calorieMapperProvider = calorieMapperProvider;
        this.circuitMapperProvider = circuitMapperProvider;
    }

    public static ServiceFactory create(Provider2<CalorieMapper> calorieMapperProvider, Provider2<CircuitMapper> circuitMapperProvider) {
        return new ServiceFactory(calorieMapperProvider, circuitMapperProvider);
    }

    @Override
    public SessionStore get() {
        // The calorie mapper goes first and the circuit mapper second, in the order of
        // SessionStore's constructor.
        return new SessionStore(calorieMapperProvider.get(), circuitMapperProvider.get());
    }
}
