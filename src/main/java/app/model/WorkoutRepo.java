package app.model;

/**
 * The workout data source AppModule.provideConverter binds to WorkoutRepository.
 */
public interface WorkoutRepo {
}
