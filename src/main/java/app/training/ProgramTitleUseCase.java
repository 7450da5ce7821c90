/*
 * Action use case that renames a program and then registers its title and length with the guest
 * auth repository.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import com.quabenex.domain.model.TrainingProgram;
import app.model.GuestAuthRepo;
import app.model.TrainingContentRepo;
import reactive.ActionBuilder;
import app.usecase.ActionUseCase;

public class ProgramTitleUseCase extends ActionUseCase {
    private final GuestAuthRepo guestAuthRepository;
    private final TrainingContentRepo repository;

    protected ProgramTitleUseCase(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository, GuestAuthRepo guestAuthRepository) {
        super(payload, base);
        this.repository = repository;
        this.guestAuthRepository = guestAuthRepository;
    }

    @Override
    protected ActionBuilder execute(Object request) {
        // An object of another class fails this cast with ClassCastException; a null request
        // throws NullPointerException when query reads programId.
        return query((ProgramTitleRequest) request);
    }

    protected ActionBuilder query(ProgramTitleRequest request) {
        // The rename must complete before getTrainingProgram is subscribed, so the program read
        // back reflects it; an error in either step stops the chain before registerProgram runs.
        return ActionBuilder.from(this.repository.renameProgram(request.programId).andThen(this.repository.getTrainingProgram(request.programId).flatMapCompletable(item -> {
            TrainingProgram program = (TrainingProgram) item;
            // The day count is sent as text, for example a program with totalDays 30 registers
            // with the string "30".
            return this.guestAuthRepository.registerProgram(program.title, String.valueOf(program.totalDays));
        })));
    }

    public static class ProgramTitleRequest {
        public final String programId;

        public ProgramTitleRequest(String programId) {
            this.programId = programId;
        }
    }
}
