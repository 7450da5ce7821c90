/*
 * Drives the half-completed screen from three view streams subscribed in the constructor. For each
 * program id from the load trigger, it shows loading, fetches the program and its steps together,
 * maps them into a UI model and shows it. Any failure is mapped to an error shown with the
 * SHOW_TOAST_AND_NAVIGATE_BACK display type. Proceed and see-home clicks are forwarded to the
 * matching navigation calls.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_half_completed;

import mvp.BasePresenter;

import com.quabenex.domain.model.TrainingProgram;

import errors.ErrorDisplayType;
import errors.ErrorMapper;

import java.util.List;

import io.reactivex.Single;

import app.training.ProgramListUseCase;
import app.training.ProgramUpdateUseCase;

public class TrainingProgramHalfCompletedPresenter extends BasePresenter {
    private final TrainingProgramHalfCompletedMapper mapper;
    private final ErrorMapper errorMapper;
    private final ProgramUpdateUseCase trainingProgramUseCase;
    private final ProgramListUseCase stepsUseCase;
    private final TrainingProgramHalfCompletedView view;

    public TrainingProgramHalfCompletedPresenter(TrainingProgramHalfCompletedMapper trainingProgramHalfCompletedMapper, ErrorMapper errorMapper, ProgramUpdateUseCase programUpdateUseCase, ProgramListUseCase programListUseCase, TrainingProgramHalfCompletedView trainingProgramHalfCompletedView) {
        this.mapper = trainingProgramHalfCompletedMapper;
        this.errorMapper = errorMapper;
        this.trainingProgramUseCase = programUpdateUseCase;
        this.stepsUseCase = programListUseCase;
        this.view = trainingProgramHalfCompletedView;
        // Subscribes during construction, so the view's streams must already exist, and ids the
        // view emits before this point are not seen.
        bindStreams();
    }

    private void bindStreams() {
        // Loads the program and its steps together once the program id arrives
        addDisposable(this.view.loadTrigger().doOnNext(id -> this.view.showLoading())
                .flatMap(id -> Single.zip(
                        this.trainingProgramUseCase.execute(new ProgramUpdateUseCase.ProgramUpdateRequest((String) id)),
                        this.stepsUseCase.execute(new ProgramListUseCase.ProgramListRequest((String) id)),
                        (program, steps) -> this.mapper.map((TrainingProgram) program, (List) steps)).toObservable())
                .subscribe(uiModel -> {
                    this.view.hideLoading();
                    this.view.showTrainingProgram((TrainingProgramHalfCompletedUiModel) uiModel);
                }, error -> this.view.showError(this.errorMapper.map((Throwable) error).withDisplayType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK))));
        // The side effects run in doOnNext, so an empty subscribe is enough to keep each click
        // stream active.
        addDisposable(this.view.proceedClickStream().doOnNext(empty -> this.view.navigateToExecution()).subscribe());
        addDisposable(this.view.seeHomeClickStream().doOnNext(empty -> this.view.navigateToHome()).subscribe());
    }
}
