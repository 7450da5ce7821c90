/*
 * Action use case that asks the training repository to sync the count for one program, named by
 * the id carried in a ProgramCountSyncRequest.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.TrainingContentRepo;
import reactive.ActionBuilder;
import app.usecase.ActionUseCase;

public class ProgramCountSyncUseCase extends ActionUseCase {
    private final TrainingContentRepo repository;

    protected ProgramCountSyncUseCase(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        super(payload, base);
        this.repository = repository;
    }

    @Override
    protected ActionBuilder execute(Object request) {
        // The request arrives untyped; an object of another class fails here with
        // ClassCastException, and a null request passes the cast but throws NullPointerException
        // when query reads its id.
        return query((ProgramCountSyncRequest) request);
    }

    protected ActionBuilder query(ProgramCountSyncRequest request) {
        return repository.syncProgramCount(request.programId);
    }

    public static class ProgramCountSyncRequest {
        private final String programId;

        public ProgramCountSyncRequest(String programId) {
            this.programId = programId;
        }
    }
}
