package flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.data.WorkoutRepository;

import data.repository.WorkoutFeedbackRepository;

/** Static factory for SubmitFeedbackUseCase; each call builds a new instance. */
public abstract class SubmitFeedbackUseCaseFactory implements P6.a_2<SubmitFeedbackUseCase> {

    public static SubmitFeedbackUseCase create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, WorkoutRepository workoutRepository,
            WorkoutFeedbackRepository feedbackRepository) {
        return new SubmitFeedbackUseCase(threadExecutor, postExecutionThread, workoutRepository, feedbackRepository);
    }
}
