/*
 * Loads and shows the program for each id the view emits, and turns the view's two button streams
 * into navigation. All subscriptions are made in the constructor and registered with
 * addDisposable.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_completed;

import mvp.BasePresenter;
import errors.ErrorDisplayType;
import errors.ErrorMapper;
import app.training.ProgramUpdateUseCase;

import com.quabenex.domain.model.TrainingProgram;

public class TrainingProgramCompletedPresenter extends BasePresenter {

    private final TrainingProgramCompletedMapper mapper;
    private final ProgramUpdateUseCase useCase;
    private final ErrorMapper errorHandler;
    private final TrainingProgramCompletedView view;

    public TrainingProgramCompletedPresenter(TrainingProgramCompletedMapper mapper,
                                             ErrorMapper errorHandler,
                                             ProgramUpdateUseCase useCase,
                                             TrainingProgramCompletedView view) {
        this.mapper = mapper;
        this.errorHandler = errorHandler;
        this.useCase = useCase;
        this.view = view;

        // Because it subscribes here, and the fragment's stream is a PublishRelay, any id emitted
        // before this presenter exists is not replayed to it.
        this.bindStreams();
    }

    private void bindStreams() {
        // For each id the steps are showLoading, the use case request, then mapping. Any error
        // from the use case or the mapper ends this whole stream and shows the mapped error with
        // toast-and-navigate-back, so later ids go unhandled.
        this.addDisposable(
                this.view.programIdStream()
                        .doOnNext(programId -> this.view.showLoading())
                        .flatMapSingle(programID -> this.useCase.execute(new ProgramUpdateUseCase.ProgramUpdateRequest((String) programID)))
                        .map(program -> this.mapper.map((TrainingProgram) program))
                        .subscribe(data -> {
                            this.view.hideLoading();
                            this.view.showProgram((TrainingProgramCompletedUiModel) data);
                        }, error -> this.view.showError(this.errorHandler.map((Throwable) error).withDisplayType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK))));

        this.addDisposable(this.view.seeHomeClicks().doOnNext((v) -> {
            this.view.navigateHome();
        }).subscribe());
        this.addDisposable(this.view.proceedClicks().doOnNext((v) -> {
            this.view.openNextScreen();
        }).subscribe());
    }
}
