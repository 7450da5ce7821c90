/*
 * Builds SubmitFeedbackUseCase through its package-private constructor, passing the executor,
 * post-execution thread, workout repository and feedback repository in that order; the class is
 * abstract and defines no get, so callers use create.
 */
package flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.data.WorkoutRepository;

import data.repository.WorkoutFeedbackRepository;
import javax.inject.Provider;

/** Static factory for SubmitFeedbackUseCase; each call builds a new instance. */
public abstract class SubmitFeedbackUseCaseFactory implements Provider<SubmitFeedbackUseCase> {

    public static SubmitFeedbackUseCase create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, WorkoutRepository workoutRepository,
            WorkoutFeedbackRepository feedbackRepository) {
        return new SubmitFeedbackUseCase(threadExecutor, postExecutionThread, workoutRepository, feedbackRepository);
    }
}
