/*
 * Drives the exercise detail screen through two subscriptions opened in the constructor and
 * registered with the base presenter. The first echoes each incoming exercise id back to the view.
 * The second, for each load request, shows progress, fetches the exercise and its video in
 * parallel, and merges them through the mapper. It then hides progress and shows the model, or
 * hides progress and reports the mapped error.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

import mvp.BasePresenter;

import io.reactivex.Single;

import app.flow.IndexLookupUseCase;
import app.flow.IndexOnlyUseCase;

import errors.ErrorMapper;

class ExerciseDetailPresenter extends BasePresenter {

    private final ExerciseDetailView view;
    private final ErrorMapper errorMapper;

    private final ExerciseDetailMapper detailMapper;

    private final IndexLookupUseCase videoUseCase;
    private final IndexOnlyUseCase exerciseUseCase;

    ExerciseDetailPresenter(ExerciseDetailView view,
                            ErrorMapper errorMapper,
                            ExerciseDetailMapper mapper,
                            IndexLookupUseCase videoUseCase,
                            IndexOnlyUseCase exerciseUseCase) {
        this.view = view;
        this.errorMapper = errorMapper;

        this.detailMapper = mapper;

        this.videoUseCase = videoUseCase;
        this.exerciseUseCase = exerciseUseCase;

        // Subscribing happens at construction, so the view's streams must already exist when the
        // presenter is created.
        bindStreams();
    }

    private void bindStreams() {
        addDisposable(
            view.exerciseIdEvents()
                .doOnNext(exerciseId -> view.setExerciseId(exerciseId))
                .subscribe()
        );

        addDisposable(
            view.loadRequests()
                .doOnNext(exerciseId -> view.showProgress())
                .flatMapMaybe(exerciseId ->
                    Single.zip(
                        exerciseUseCase.execute(detailMapper.toExerciseRequest(
                            new ExerciseIdRequest(exerciseId)
                        )),
                        videoUseCase.execute(detailMapper.toVideoRequest(
                            new ExerciseIdRequest(exerciseId)
                        )),
                        detailMapper::toDetailModel
                    )
                        .doOnError(throwable -> {
                            // Hiding progress here keeps the spinner from staying up after a
                            // failed load, because onErrorComplete below keeps the failure from
                            // reaching the subscriber.
                            view.hideProgress();
                            view.handleUiEvent(errorMapper.map(throwable));
                        })
                        .toMaybe()
                        .onErrorComplete()
                )
                .subscribe(
                    exerciseDetailModel -> {
                        // Loading is hidden here on success; a failed lookup hides it and reports
                        // the error inside the load stream.
                        view.hideProgress();
                        view.showExercise((ExerciseDetailModel) exerciseDetailModel);
                    },
                    throwable -> view.handleUiEvent(errorMapper.map(throwable))
                )
        );
    }
}
