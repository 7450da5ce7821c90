package com.quabenex.presentation.scene.pto.installment.gym_execution;

import app.flow.BoolRequestUseCase;
import app.flow.DelayUseCase;
import app.flow.IndexBoolUseCase;
import app.flow.IndexCountUseCase;
import app.flow.IndexFlagUseCase;
import app.flow.IndexNameUseCase;
import app.flow.IndexOnlyUseCase;
import app.flow.IndexRatioAltUseCase;
import app.flow.IndexRatioUseCase;
import app.flow.IndexedItemTask;
import app.flow.PerceptionUseCase;
import app.flow.RangeUseCase;
import app.flow.ResetTotalUseCase;
import app.flow.TrainingCompletionUseCase;
import app.flow.WarmupTask;
import profile.GetPlayerGenderUseCase;
import flow.SaveRestTimeUseCase;
import flow.TrainingStateUseCase;

import mvp.BasePresenter;

import profile.ChallengeUseCase;

import android.text.TextUtils;

import com.quabenex.R;
import com.quabenex.domain.model.Gender;
import com.quabenex.domain.model.Installment;
import com.quabenex.domain.model.MetricSystem;
import com.quabenex.domain.model.TrainingExecutionState;
import io.reactivex.Single;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

class InstallmentExecutionPresenter extends BasePresenter {

  private final InstallmentExecutionView view;
  private final errors.ErrorMapper errorMapper;
  private final GymExecutionMapper repository;

  private final IndexBoolUseCase loadInstallmentUseCase;
  private final IndexCountUseCase pauseUseCase;
  private final PerceptionUseCase finishUseCase;
  private final DelayUseCase resetUseCase;
  private final ResetTotalUseCase restTimeUseCase;
  private final TrainingCompletionUseCase resumeUseCase;
  private final IndexFlagUseCase metricUseCase;
  private final IndexRatioUseCase repsUseCase;
  private final RangeUseCase weightUseCase;
  private final IndexRatioAltUseCase durationUseCase;
  private final IndexNameUseCase tempoUseCase;
  private final WarmupTask settingsUseCase;
  private final ChallengeUseCase startUseCase;
  private final GetPlayerGenderUseCase restUseCase;
  private final SaveRestTimeUseCase saveExecutionUseCase;
  private final IndexedItemTask remarksUseCase;
  private final BoolRequestUseCase feedbackUseCase;
  private final TrainingStateUseCase stateUseCase;
  private final IndexOnlyUseCase stopUseCase;

  private int installmentId;

  InstallmentExecutionPresenter(InstallmentExecutionView view,
                                errors.ErrorMapper errorMapper,
                                GymExecutionMapper repository,
                                IndexBoolUseCase loadInstallmentUseCase,
                                WarmupTask settingsUseCase,
                                TrainingCompletionUseCase resumeUseCase,
                                IndexCountUseCase pauseUseCase,
                                PerceptionUseCase finishUseCase,
                                DelayUseCase resetUseCase,
                                IndexFlagUseCase metricUseCase,
                                ResetTotalUseCase restTimeUseCase,
                                IndexRatioUseCase repsUseCase,
                                RangeUseCase weightUseCase,
                                IndexRatioAltUseCase durationUseCase,
                                IndexNameUseCase tempoUseCase,
                                ChallengeUseCase startUseCase,
                                GetPlayerGenderUseCase restUseCase,
                                SaveRestTimeUseCase saveExecutionUseCase,
                                BoolRequestUseCase feedbackUseCase,
                                TrainingStateUseCase stateUseCase,
                                IndexedItemTask remarksUseCase,
                                IndexOnlyUseCase stopUseCase) {
    this.view = view;
    this.errorMapper = errorMapper;
    this.repository = repository;

    this.loadInstallmentUseCase = loadInstallmentUseCase;
    this.pauseUseCase = pauseUseCase;
    this.finishUseCase = finishUseCase;
    this.resetUseCase = resetUseCase;
    this.metricUseCase = metricUseCase;
    this.restTimeUseCase = restTimeUseCase;
    this.tempoUseCase = tempoUseCase;
    this.resumeUseCase = resumeUseCase;
    this.repsUseCase = repsUseCase;
    this.weightUseCase = weightUseCase;
    this.durationUseCase = durationUseCase;
    this.settingsUseCase = settingsUseCase;
    this.startUseCase = startUseCase;
    this.restUseCase = restUseCase;
    this.saveExecutionUseCase = saveExecutionUseCase;
    this.remarksUseCase = remarksUseCase;
    this.feedbackUseCase = feedbackUseCase;
    this.stateUseCase = stateUseCase;
    this.stopUseCase = stopUseCase;
  }

  /**
   * Zips the installment, metric system and gender into one screen; all three must succeed or the
   * whole result fails.
   */
  private Single combineInstallmentData() {
    return Single.zip(
        loadInstallmentUseCase.execute(repository.toCircuitRecord(new OrderValue(installmentId))),
        startUseCase.execute(null),
        restUseCase.execute(null),
        (installment, system, gender) -> repository.createInstallmentModel(
            (Installment) installment, (MetricSystem) system, (Gender) gender)
    );
  }

  /**
   * Every update below follows the same order: run the change, then reload the combined screen so
   * the view always shows data read after the write.
   */
  void loadExecution(SeriesNote request) {
    if (this.view == null) {
      return;
    }

    addSubscription((Disposable) tempoUseCase.execute(repository.toNoteRecord(request))
        .andThen(combineInstallmentData())
        .subscribeWith(new ExecutionObserver()));
  }

  /**
   * -1 marks no set, so nothing is sent; the STOPPED call is fired without being added to the
   * subscriptions, so it is not disposed with the presenter.
   */
  void stopExecution(int setId) {
    if (setId != -1) {
      stateUseCase.execute(new TrainingStateUseCase.TrainingStateArgs(TrainingExecutionState.STOPPED, installmentId, setId))
          .subscribe();
    }
  }

  public void loadSettings() {
    addSubscription(resumeUseCase.execute(null).subscribe());
  }

  void resetProgress() {
    resetUseCase.execute(null).subscribe();
  }

  /**
   * The loader is dismissed before the save runs; on success views are reset and the screen
   * closes, on failure the mapped error is shown.
   */
  void saveExecution(RoundValue execution) {
    if (this.view == null) {
      return;
    }

    this.view.hideProgress();
    saveExecutionUseCase.execute(repository.toSeriesRecord(execution)).subscribe(
        () -> {
          view.resetViews();
          view.close();
        },
        (throwable -> view.handleUiEvent(errorMapper.map(throwable)))
    );
  }

  /**
   * A session id of -1 skips the save and no message is shown.
   */
  void updateSession(CountValue session) {
    if (session.value != -1) {
      addSubscription((Disposable) remarksUseCase.execute(repository.toExerciseRecord(session))
          .subscribeWith(new TitleObserver()));
    }
  }

  /**
   * installmentId must be set here before the other methods, since combineInstallmentData and the
   * state calls read it.
   */
  void setInstallmentId(InstallmentId id) {
    if (this.view == null) {
      return;
    }
    this.installmentId = id.installmentId;

    addSubscription((Disposable) combineInstallmentData().subscribeWith(new ExecutionObserver()));
  }

  void applyRestTime() {
    if (this.view == null) {
      return;
    }

    addSubscription(restTimeUseCase.execute(null).subscribe(restTime -> view.showRestTime((Integer) restTime)));
  }

  /**
   * Errors from both calls are ignored, so starting never shows an error to the user.
   */
  void startExecution(int id) {
    addSubscription(stateUseCase.execute(
        new TrainingStateUseCase.TrainingStateArgs(TrainingExecutionState.STARTED, installmentId, id)
    ).subscribe(() -> { }, (throwable -> { })));
    addSubscription(feedbackUseCase.execute(false).subscribe(
        () -> { },
        throwable -> { })
    );
  }

  void confirmDialog(GymExecutionScreen.SeriesInfoState info) {
    addSubscription(settingsUseCase.execute(null).subscribe(show -> view.updateDialogResult(info, (Boolean) show)));
  }

  void updateMetric(CountFlag metric) {
    if (this.view == null) {
      return;
    }

    addSubscription((Disposable) pauseUseCase.execute(repository.toCountRecord(metric))
        .andThen(combineInstallmentData())
        .subscribeWith(new ExecutionObserver()));
  }

  void updateReps(SeriesFlag reps) {
    if (this.view == null) {
      return;
    }

    addSubscription((Disposable) metricUseCase.execute(repository.toFlagRecord(reps))
        .andThen(combineInstallmentData())
        .subscribeWith(new ExecutionObserver()));
  }

  void updateWeight(SeriesLoad weight) {
    if (this.view == null) {
      return;
    }

    addSubscription((Disposable) repsUseCase.execute(repository.toLoadRecord(weight))
        .andThen(combineInstallmentData())
        .subscribeWith(new ExecutionObserver()));
  }

  void updateRest(SeriesDistance rest) {
    if (this.view == null) {
      return;
    }

    addSubscription((Disposable) repsUseCase.execute(repository.toDistanceRecord(rest))
        .andThen(combineInstallmentData())
        .subscribeWith(new ExecutionObserver()));
  }

  void updateNotes(SeriesCount notes) {
    if (this.view == null) {
      return;
    }

    addSubscription((Disposable) weightUseCase.execute(repository.toDurationRecord(notes))
        .andThen(combineInstallmentData())
        .subscribeWith(new ExecutionObserver()));
  }

  void updateSetStatus(SeriesWeight update) {
    if (this.view == null) {
      return;
    }

    addSubscription((Disposable) durationUseCase.execute(repository.toWeightRecord(update))
        .andThen(combineInstallmentData())
        .subscribeWith(new ExecutionObserver()));
  }

  void updateFeedback(SeriesPerception update) {
    if (this.view == null) {
      return;
    }

    addSubscription((Disposable) finishUseCase.execute(repository.toPerceptionRecord(update))
        .andThen(combineInstallmentData())
        .subscribeWith(new ExecutionObserver()));
  }

  /**
   * Constructing the observer already clears loading and dismisses the loader, before any result
   * arrives.
   */
  private class ExecutionObserver extends DisposableSingleObserver {

    ExecutionObserver() {
      view.setLoading(false);
      view.hideProgress();
    }

    public void handleResult(GymExecutionScreen screen) {
      // setLoading is given true on both success and error, the opposite of the constructor call.
      view.setLoading(true);
      view.resetViews();
      view.showExecution(screen);

      // Completion is shown after the execution screen, only when the screen reports completed.
      if (screen.completed) {
        view.showCompletion();
      }
    }

    @Override
    public void onError(Throwable e) {
      view.setLoading(true);
      view.handleUiEvent(errorMapper.map(e));
    }

    @Override
    public void onSuccess(Object result) {
      handleResult((GymExecutionScreen) result);
    }
  }

  /**
   * Null or empty titles and any error both fall back to the generic error message.
   */
  private class TitleObserver extends DisposableSingleObserver {

    public void showTitle(String message) {
      if (view != null) {
        if (message == null || TextUtils.isEmpty(message)) {
          view.showMessage(R.string.generic_error_message);
        } else {
          view.showMessage(message);
        }
      }
    }

    @Override
    public void onError(Throwable e) {
      if (view != null) {
        view.showMessage(R.string.generic_error_message);
      }
    }

    @Override
    public void onSuccess(Object result) {
      showTitle((String) result);
    }
  }
}
