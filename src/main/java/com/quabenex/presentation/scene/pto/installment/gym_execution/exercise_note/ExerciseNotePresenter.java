/*
 * Runs the note screen's two flows, both bound in the constructor. The first takes one exercise
 * id, loads and maps the exercise, and shows it; on any error it reports a toast and navigates
 * back. The second turns each save request into a save call, calling onNoteSaved on success and
 * showing a toast on failure, and keeps listening after errors.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_note;

import mvp.BasePresenter;

import app.flow.IndexOnlyUseCase;
import usecase.ExerciseNoteUseCase;

import errors.ErrorDisplayType;
import errors.ErrorMapper;

class ExerciseNotePresenter extends BasePresenter {

    private final ExerciseNoteView view;
    private final ErrorMapper errorMapper;
    private final ExerciseNoteMapper mapper;

    private final IndexOnlyUseCase exerciseUseCase;
    private final ExerciseNoteUseCase videoUseCase;

    ExerciseNotePresenter(ExerciseNoteView view,
                          ErrorMapper errorMapper,
                          ExerciseNoteMapper mapper,
                          IndexOnlyUseCase exerciseUseCase,
                          ExerciseNoteUseCase videoUseCase) {
        this.view = view;
        this.errorMapper = errorMapper;
        this.mapper = mapper;

        this.exerciseUseCase = exerciseUseCase;
        this.videoUseCase = videoUseCase;

        bindStreams();
    }

    private void bindStreams() {
        addDisposable(
            view.exerciseIdStream()
                .doOnSuccess(exerciseId -> view.hideProgress())
                .flatMap(exerciseId ->
                    exerciseUseCase.execute(new IndexOnlyUseCase.IndexOnlyArgs(
                        exerciseId
                    ))
                )
                .map(mapper::toNoteModel)
                .subscribe(
                    exerciseNoteModel -> {
                        view.hideProgress();
                        view.showExercise(exerciseNoteModel);
                    },
                    throwable -> view.handleUiEvent(errorMapper.map(throwable)
                        .setDisplayType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK))
                )
        );

        addDisposable(
            view.saveRequests()
                .doOnNext(saveNoteRequest -> view.showProgress())
                .flatMapCompletable(saveNoteRequest ->
                    videoUseCase.execute(new ExerciseNoteUseCase.ExerciseNoteArgs(
                        saveNoteRequest.exerciseId,
                        saveNoteRequest.note
                    ))
                        .doOnComplete(() -> view.onNoteSaved())
                        .doOnError(throwable -> view.handleUiEvent(errorMapper.map(throwable)
                            .setDisplayType(ErrorDisplayType.SHOW_TOAST)))
                )
                .retry()
                .onErrorComplete()
                .subscribe()
        );
    }
}
