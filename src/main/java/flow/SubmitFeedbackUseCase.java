package flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.data.WorkoutRepository;
import app.usecase.ActionUseCase;

import com.quabenex.domain.model.WorkoutFeedback;

import data.repository.WorkoutFeedbackRepository;

import io.reactivex.Completable;

/**
 * Sends the finished training's feedback: checks the stored feedback's installment in with the
 * workout repository, then clears the stored feedback.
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
        return feedbackRepository.getWorkoutFeedback()
                .flatMapCompletable(feedback -> workoutRepository.checkInInstallment(((WorkoutFeedback) feedback).installmentId))
                .andThen(Completable.defer(() -> feedbackRepository.setWorkoutFeedback(new WorkoutFeedback()).ignoreElement()));
    }
}
