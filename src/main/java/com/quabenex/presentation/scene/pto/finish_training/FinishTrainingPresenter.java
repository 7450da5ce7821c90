/*
 * Loads and shows the finish-training summary, and separately submits workout feedback.
 * finishTraining zips three use cases, whose results are cast to WorkoutFeedback, MetricSystem and
 * Gender. It maps them with FinishTrainingMapper and shows the view model. That subscription is
 * registered through BasePresenter's addDisposable.
 */
package com.quabenex.presentation.scene.pto.finish_training;

import errors.ErrorMapper;
import app.flow.ArchiveTask;
import flow.SubmitFeedbackUseCase;
import mvp.BasePresenter;
import profile.ChallengeUseCase;
import profile.GetPlayerGenderUseCase;

import com.quabenex.domain.model.Gender;
import com.quabenex.domain.model.MetricSystem;
import com.quabenex.domain.model.WorkoutFeedback;
import io.reactivex.Single;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

class FinishTrainingPresenter extends BasePresenter {
    private final ArchiveTask repository;

    private final ChallengeUseCase summaryUseCase;

    private final FinishTrainingMapper mapper;

    private final SubmitFeedbackUseCase trainingRepository;

    private final FinishTrainingView view;

    private final GetPlayerGenderUseCase saveUseCase;

    private final ErrorMapper errorMapper;

    FinishTrainingPresenter(final FinishTrainingView view, final ErrorMapper errorMapper, final FinishTrainingMapper mapper, final ChallengeUseCase summaryUseCase, final ArchiveTask repository, final SubmitFeedbackUseCase trainingRepository, final GetPlayerGenderUseCase saveUseCase) {
        this.view = view;
        this.errorMapper = errorMapper;
        this.mapper = mapper;
        this.repository = repository;
        this.summaryUseCase = summaryUseCase;
        this.trainingRepository = trainingRepository;
        this.saveUseCase = saveUseCase;
    }

    void finishTraining() {
        // With no view, no progress is shown and no use case runs.
        if (view == null) {
            return;
        }
        view.showProgress();
        // zip emits once, and only after all three Singles succeed; if any of them fails, onError
        // fires instead and the mapper is not called. Each use case receives a null parameter.
        final Single summaryObservable = Single.zip(repository.execute(null), summaryUseCase.execute(null), saveUseCase.execute(null), (workoutFeedback, metricSystem, gender) -> mapper.map(((WorkoutFeedback)workoutFeedback), ((MetricSystem)metricSystem), ((Gender)gender)));
        // subscribeWith returns the observer itself, and that observer is the Disposable handed to
        // addDisposable.
        final Disposable dispose = (Disposable) summaryObservable.subscribeWith(new DisposableSingleObserver<FinishTrainingViewModel>() {
            public void showResult(final FinishTrainingViewModel viewModel) {
                // Progress is hidden before the summary is shown.
                FinishTrainingPresenter.this.view.hideProgress();
                FinishTrainingPresenter.this.view.showSummary(viewModel);
            }

            @Override
            public void onError(final Throwable error) {
                // ErrorMapper turns the throwable into a UI event for the view.
                FinishTrainingPresenter.this.view.handleUiEvent(FinishTrainingPresenter.this.errorMapper.map(error));
            }

            @Override
            public void onSuccess(final FinishTrainingViewModel o) {
                this.showResult(o);
            }
        });
        addDisposable(dispose);
    }

    void submitFeedback() {
        // Completion does nothing and an error is only printed, so the view gets no result from
        // this call.
        trainingRepository.execute(null).subscribe(() -> {

        }, error -> ((Throwable) error).printStackTrace());
    }
}
