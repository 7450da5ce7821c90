/*
 * Completable use case that starts a program step for a user, then fetches that step and its
 * training program together and records the program title with the step in a second repository.
 * andThen subscribes to the zip only after the start call completes. A failed recording is
 * swallowed by onErrorComplete, while a failed start or fetch still fails the result.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.UseCase;
import io.reactivex.Completable;
import io.reactivex.Single;
import app.model.GuestAuthRepo;
import app.model.TrainingContentRepo;
import com.quabenex.domain.model.TrainingProgram;
import com.quabenex.domain.model.TrainingProgramStep;

public class ProgramStepsLoader extends UseCase {
    private final TrainingContentRepo stepsRepository;
    private final GuestAuthRepo programRepository;

    protected ProgramStepsLoader(LinkedAccountsFragmentMembers handler, LinkedAccountsComponent service, TrainingContentRepo stepsRepository, GuestAuthRepo programRepository) {
        super(handler, service);
        this.stepsRepository = stepsRepository;
        this.programRepository = programRepository;
    }

    @Override
    protected Completable execute(Object request) {
        StepsRequest stepsRequest = (StepsRequest) request;
        return loadSteps(stepsRequest);
    }

    protected Completable loadSteps(StepsRequest request) {
        // zip waits for both Singles and fails if either one fails, so recordStep never runs with
        // only half the data.
        return stepsRepository.startProgramStep(request.programId, request.userId)
                .andThen(Single.zip(stepsRepository.getProgramStep(request.programId, request.userId), stepsRepository.getTrainingProgram(request.programId),
                        (s, p) -> new StepWithProgram(s, p)
                )
                        .flatMapCompletable(s -> programRepository.recordStep(s.program.title, s.step).onErrorComplete()));
    }

    public static class StepsRequest {
        private final String programId;
        private final String userId;

        public StepsRequest(String programId, String userId) {
            this.programId = programId;
            this.userId = userId;
        }
    }

    /**
     * Pairs the two zip results so flatMapCompletable can read the program title and the step
     * together.
     */
    private class StepWithProgram {
        final TrainingProgramStep step;
        final TrainingProgram program;

        public StepWithProgram(TrainingProgramStep step, TrainingProgram program) {
            this.step = step;
            this.program = program;
        }
    }
}
