/*
 * Static factory for ExerciseListLoader. The loader's protected constructor is reachable from
 * other packages only through subclasses or through this method.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;
import app.model.TrainingContentRepo;

public abstract class ExerciseListLoaderFactory implements Provider {
    public static ExerciseListLoader create(LinkedAccountsFragmentMembers handler, LinkedAccountsComponent service, TrainingContentRepo repository) {
        return new ExerciseListLoader(handler, service, repository);
    }
}
