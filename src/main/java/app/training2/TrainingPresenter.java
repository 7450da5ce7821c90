/*
 * Wires the view's streams when it is constructed. A selection loads the challenge response, then
 * looks up the step, maps both to VideoData and displays it. The first progress value of at least
 * 75 marks the step done once. The secondary action finishes training, and close events close the
 * screen. Every subscription is added through addDisposable.
 */
package app.training2;

import com.quabenex.domain.model.TrainingProgramStep;

import mvp.BasePresenter;
import errors.ErrorDisplayType;
import errors.ErrorMapper;
import io.reactivex.Observable;
import app.training.ChallengeLoader;
import app.training.ProgramLookupUseCase;
import app.training.ProgramStepsLoader;

public class TrainingPresenter extends BasePresenter {
    private final ProgramLookupUseCase stepUseCase;
    private final ProgramStepsLoader progressUseCase;
    private final ChallengeLoader programUseCase;
    private final StepMapper stepMapper;
    private final ErrorMapper errorMapper;
    private final TrainingView view;

    /**
     * Written by the latest selection and read by the progress subscription; both stay null if
     * progress reaches the threshold first.
     */
    private String stepId;
    private String programId;

    public TrainingPresenter(ProgramLookupUseCase stepUseCase,
                             ChallengeLoader programUseCase,
                             ProgramStepsLoader progressUseCase,
                             StepMapper stepMapper,
                             ErrorMapper errorMapper,
                             TrainingView view) {
        this.stepUseCase = stepUseCase;
        this.progressUseCase = progressUseCase;
        this.programUseCase = programUseCase;
        this.stepMapper = stepMapper;
        this.errorMapper = errorMapper;
        this.view = view;
        // Subscribing here means the view's streams must already exist when the constructor runs.
        subscribeToEvents();
    }

    private void subscribeToEvents() {
        addDisposable(view.getEventObservable()
                .doOnNext(event -> view.showProgress())
                .flatMapSingle(event -> {
                    programId = ((StepSelection) event).programId;
                    stepId = ((StepSelection) event).stepId;

                    // The challenge response is cast to String and passed to the mapper as the
                    // URL; the lookup result is cast to TrainingProgramStep.
                    return programUseCase.execute(new ChallengeLoader.ChallengeRequest(stepId))
                            .flatMap(response -> stepUseCase.execute(new ProgramLookupUseCase.ProgramLookupRequest(programId, stepId))
                                    .map(program -> stepMapper.map((TrainingProgramStep) program, (String) response))
                            );
                })
                .subscribe(videoData -> {
                    view.hideProgress();
                    view.displayVideo((VideoData) videoData);
                }, error -> view.showError(errorMapper.map((Throwable) error)
                        .withDisplayType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK)))
        );

        addDisposable(
                Observable.merge(view.getPlaybackProgress(), view.getWatchedProgress())
                        .filter(percent -> (Integer) percent >= 75)
                        .firstElement()
                        .flatMapCompletable(step -> progressUseCase.execute(new ProgramStepsLoader.StepsRequest(programId, stepId))
                                .doOnComplete(() -> view.showFreeClassPrompt()))
                        .onErrorComplete()
                        .subscribe()
        );

        addDisposable(
                view.getSecondaryActionEvents()
                        .doOnNext(o -> view.onTrainingFinished())
                        .subscribe()
        );

        addDisposable(
                view.getCloseEvents()
                        .doOnNext(o -> view.closeScreen()).subscribe()
        );
    }
}
