package app.model;

/**
 * The training execution data source that the use cases of app/flow run through: the workout
 * repository under WorkoutRepo's names (the DI graph builds it over WorkoutRepository; also
 * imported as AppRepository and WorkoutDataSource).
 */
public interface Audio extends WorkoutRepo {
}
