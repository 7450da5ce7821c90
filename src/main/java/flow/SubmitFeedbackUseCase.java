package flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.data.WorkoutRepository;
import app.usecase.ActionUseCase;

import com.quabenex.domain.model.WorkoutFeedback;

import data.repository.WorkoutFeedbackRepository;

import io.reactivex.Completable;

/**
 * Closes the finished training's feedback: the feedback that the check-in stored is cleared.
 */
public class SubmitFeedbackUseCase extends ActionUseCase {
    private final WorkoutRepository workoutRepository;
    private final WorkoutFeedbackRepository feedbackRepository;

    SubmitFeedbackUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            WorkoutRepository workoutRepository, WorkoutFeedbackRepository feedbackRepository) {
        super(threadExecutor, postExecutionThread);
        this.workoutRepository = workoutRepository;
        this.feedbackRepository = feedbackRepository;
    }

    @Override
    protected Completable execute(Object params) {
        // The execution checked the routine in when it stored this feedback: checking it in here
        // again would record the training twice.
        return feedbackRepository.setWorkoutFeedback(new WorkoutFeedback()).ignoreElement();
    }
}
