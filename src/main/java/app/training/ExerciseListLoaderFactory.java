package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import P6.a_2;
import app.model.TrainingContentRepo;

public abstract class ExerciseListLoaderFactory implements a_2 {
    /**
     * Static factory that builds an ExerciseListLoader.
     */
    public static ExerciseListLoader create(LinkedAccountsFragmentMembers handler, LinkedAccountsComponent service, TrainingContentRepo repository) {
        return new ExerciseListLoader(handler, service, repository);
    }
}
