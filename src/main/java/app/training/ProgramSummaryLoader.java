/*
 * Completable use case that fetches a training program and records its title and total days in the
 * second repository. Recording errors are dropped, so only a failed fetch fails the result.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.UseCase;
import io.reactivex.Completable;
import app.model.GuestAuthRepo;
import app.model.TrainingContentRepo;

public class ProgramSummaryLoader extends UseCase {
    private final TrainingContentRepo repository;
    private final GuestAuthRepo programRepository;

    protected ProgramSummaryLoader(LinkedAccountsFragmentMembers handler, LinkedAccountsComponent service, TrainingContentRepo repository, GuestAuthRepo programRepository) {
        super(handler, service);
        this.repository = repository;
        this.programRepository = programRepository;
    }

    @Override
    protected Completable execute(Object request) {
        ProgramSummaryRequest programSummaryRequest = (ProgramSummaryRequest) request;
        return loadSummary(programSummaryRequest);
    }

    protected Completable loadSummary(ProgramSummaryRequest request) {
        // totalDays is passed as text through String.valueOf; for example, 30 becomes "30".
        return repository.getTrainingProgram(request.programId)
                .flatMapCompletable(p -> programRepository.recordProgram(p.title, String.valueOf(p.totalDays)).onErrorComplete());
    }

    public static class ProgramSummaryRequest {
        private final String programId;

        public ProgramSummaryRequest(String programId) {
            this.programId = programId;
        }
    }
}
