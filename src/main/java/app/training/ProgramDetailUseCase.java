/*
 * Action use case that takes the program id out of a ProgramDetailRequest and returns the
 * ActionBuilder from the repository's fetchDetail.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.TrainingContentRepo;
import reactive.ActionBuilder;
import app.usecase.ActionUseCase;

public class ProgramDetailUseCase extends ActionUseCase {
    private final TrainingContentRepo repository;

    protected ProgramDetailUseCase(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        super(payload, base);
        this.repository = repository;
    }

    @Override
    protected ActionBuilder execute(Object request) {
        // An object of another class fails this cast with ClassCastException; a null request
        // passes it but throws NullPointerException when query reads programId.
        return query((ProgramDetailRequest) request);
    }

    protected ActionBuilder query(ProgramDetailRequest request) {
        return repository.fetchDetail(request.programId);
    }

    public static class ProgramDetailRequest {
        private final String programId;

        public ProgramDetailRequest(String programId) {
            this.programId = programId;
        }
    }
}
