/*
 * Action use case that runs three steps in order for one program: load its plan, sync the training
 * repository, then load the challenge list.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ChallengeListRepository;
import app.model.TrainingContentRepo;
import reactive.ActionBuilder;
import app.usecase.ActionUseCase;

public class ProgramPlanUseCase extends ActionUseCase {
    private final ChallengeListRepository challengeRepository;
    private final TrainingContentRepo repository;

    protected ProgramPlanUseCase(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository, ChallengeListRepository challengeRepository) {
        super(payload, base);
        this.repository = repository;
        this.challengeRepository = challengeRepository;
    }

    @Override
    protected ActionBuilder execute(Object request) {
        // An object of another class fails this cast with ClassCastException; a null request
        // throws NullPointerException when query reads programId.
        return query((ProgramPlanRequest) request);
    }

    protected ActionBuilder query(ProgramPlanRequest request) {
        // Each andThen subscribes to the next step only after the previous one completes, so an
        // error in loadPlan skips both later steps; ignoreElement drops the values of sync and
        // load and keeps only success or failure.
        return ActionBuilder.from(this.repository.loadPlan(request.programId).andThen(this.repository.sync().ignoreElement()).andThen(this.challengeRepository.load().ignoreElement()));
    }

    public static class ProgramPlanRequest {
        private final String programId;

        public ProgramPlanRequest(String programId) {
            this.programId = programId;
        }
    }
}
