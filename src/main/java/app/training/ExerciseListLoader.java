package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import io.reactivex.Single;
import app.model.TrainingContentRepo;

/**
 * Loads a program's exercise list for a user, as a SingleUseCase.
 */
public class ExerciseListLoader extends SingleUseCase {
    private final TrainingContentRepo repository;

    protected ExerciseListLoader(LinkedAccountsFragmentMembers handler, LinkedAccountsComponent service, TrainingContentRepo repository) {
        super(handler, service);
        this.repository = repository;
    }

    @Override
    protected Single execute(Object request) {
        // The request must be an ExerciseListRequest; any other type fails here with a
        // ClassCastException.
        ExerciseListRequest exerciseListRequest = (ExerciseListRequest) request;
        return loadExercises(exerciseListRequest);
    }

    protected Single loadExercises(ExerciseListRequest request) {
        // The whole request object is passed on, so the repository reads both programId and userId
        // from it.
        return Single.wrap(repository.loadExerciseList(request));
    }

    public static class ExerciseListRequest {
        public final String programId;
        public final String userId;

        public ExerciseListRequest(String programId, String userId) {
            this.programId = programId;
            this.userId = userId;
        }
    }
}
