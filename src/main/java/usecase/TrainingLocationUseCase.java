/*
 * Passes the Environment.Type from TrainingLocationArgs to Audio.downloadEnvironment and returns
 * that Completable as the result.
 */
package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import app.usecase.ActionUseCase;

import com.quabenex.domain.model.Environment;

import io.reactivex.Completable;

/**
 * Fetches the trainings of the chosen location (gym or home) so that they can be done offline.
 */
public class TrainingLocationUseCase extends ActionUseCase {
    private final Audio service;

    public TrainingLocationUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            Audio service) {
        super(threadExecutor, postExecutionThread);
        this.service = service;
    }

    @Override
    protected Completable execute(Object params) {
        // Null params throw NullPointerException while type is being read, and other types throw
        // ClassCastException; a null type itself is passed on unchecked.
        return service.downloadEnvironment(((TrainingLocationArgs) params).type);
    }

    /**
     * One args object for each request; the location type is fixed when the object is constructed.
     */
    public static class TrainingLocationArgs {
        public final Environment.Type type;

        public TrainingLocationArgs(Environment.Type type) {
            this.type = type;
        }
    }
}
