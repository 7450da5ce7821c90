/*
 * Completable use case that asks the repository to load a program's details for a user. It reports
 * only completion or failure, never a value, and execute casts the request to
 * ProgramDetailRequest.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.UseCase;
import io.reactivex.Completable;
import app.model.TrainingContentRepo;

public final class ProgramDetailLoader extends UseCase {

    private final TrainingContentRepo repository;

    ProgramDetailLoader(LinkedAccountsFragmentMembers handler, LinkedAccountsComponent service, TrainingContentRepo repository) {
        super(handler, service);
        this.repository = repository;
    }

    @Override
    protected Completable execute(final Object request) {
        return loadDetail((ProgramDetailRequest) request);
    }

    protected Completable loadDetail(final ProgramDetailRequest request) {
        return repository.loadProgramDetail(request.programId, request.userId);
    }

    public static class ProgramDetailRequest {
        /**
         * Both ids are read directly by loadDetail, in the order programId, then userId.
         */
        final String programId;
        final String userId;

        public ProgramDetailRequest(String programId, String userId) {
            this.programId = programId;
            this.userId = userId;
        }
    }
}
