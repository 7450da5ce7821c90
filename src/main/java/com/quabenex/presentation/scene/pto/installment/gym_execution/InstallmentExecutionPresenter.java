package com.quabenex.presentation.scene.pto.installment.gym_execution;

import app.flow.BoolRequestUseCase;
import app.flow.DelayUseCase;
import flow.DurationUseCase;
import app.flow.IndexedItemTask;
import flow.SaveExecutionUseCase;
import flow.SettingsUseCase;
import app.flow.SyncTask;
import app.flow.WarmupTask;
import flow.buildListUseCase;
import flow.cancelIfPreservingProgressUseCase;
import flow.chooseTask;
import flow.chooseUseCase;
import flow.completeUseCase;
import flow.estimateSumTask;
import flow.pauseByBlockTask;
import flow.readSelectionUseCase;
import flow.readShuffleUseCase;

import mvp.BasePresenter;

import profile.ChallengeUseCase;
import profile.RestUseCase;

import android.text.TextUtils;

import com.quabenex.R;
import com.quabenex.domain.model.Gender;
import com.quabenex.domain.model.Installment;
import com.quabenex.domain.model.MetricSystem;
import com.quabenex.domain.model.TrainingExecutionState;

class InstallmentExecutionPresenter extends BasePresenter {

  private final InstallmentExecutionView view;
  private final error.ErrorMapper errorMapper;
  private final CircuitItem repository;

  private final chooseUseCase loadInstallmentUseCase;
  private final estimateSumTask pauseUseCase;
  private final completeUseCase finishUseCase;
  private final DelayUseCase resetUseCase;
  private final buildListUseCase restTimeUseCase;
  private final SyncTask resumeUseCase;
  private final pauseByBlockTask metricUseCase;
  private final chooseTask repsUseCase;
  private final readSelectionUseCase weightUseCase;
  private final DurationUseCase durationUseCase;
  private final WarmupTask tempoUseCase;
  private final SettingsUseCase settingsUseCase;
  private final ChallengeUseCase startUseCase;
  private final RestUseCase restUseCase;
  private final SaveExecutionUseCase saveExecutionUseCase;
  private final readShuffleUseCase remarksUseCase;
  private final BoolRequestUseCase feedbackUseCase;
  private final cancelIfPreservingProgressUseCase stateUseCase;
  private final IndexedItemTask stopUseCase;

  private int installmentId;

  InstallmentExecutionPresenter(InstallmentExecutionView view,
                                error.ErrorMapper errorMapper,
                                CircuitItem repository,
                                chooseUseCase loadInstallmentUseCase,
                                SettingsUseCase settingsUseCase,
                                SyncTask resumeUseCase,
                                estimateSumTask pauseUseCase,
                                completeUseCase finishUseCase,
                                DelayUseCase resetUseCase,
                                pauseByBlockTask metricUseCase,
                                buildListUseCase restTimeUseCase,
                                chooseTask repsUseCase,
                                readSelectionUseCase weightUseCase,
                                DurationUseCase durationUseCase,
                                WarmupTask tempoUseCase,
                                ChallengeUseCase startUseCase,
                                RestUseCase restUseCase,
                                SaveExecutionUseCase saveExecutionUseCase,
                                BoolRequestUseCase feedbackUseCase,
                                cancelIfPreservingProgressUseCase stateUseCase,
                                readShuffleUseCase remarksUseCase,
                                IndexedItemTask stopUseCase) {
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
  private X5.t_2 combineInstallmentData() {
    return X5.t_2.J(
        loadInstallmentUseCase.execute(repository.loadInstallment(new InstallmentId(installmentId))),
        startUseCase.execute(null),
        restUseCase.execute(null),
        (installment, system, gender) -> repository.buildScreen(
            (Installment) installment, (MetricSystem) system, (Gender) gender)
    );
  }

  /**
   * Every update below follows the same order: run the change, then reload the combined screen so
   * the view always shows data read after the write.
   */
  void loadExecution(ExecutionRequest request) {
    if (this.view == null) {
      return;
    }

    addSubscription((b6.b_2) tempoUseCase.execute(repository.fetchExecution(request))
        .f(combineInstallmentData())
        .D(new ExecutionObserver()));
  }

  /**
   * -1 marks no set, so nothing is sent; the STOPPED call is fired without being added to the
   * subscriptions, so it is not disposed with the presenter.
   */
  void stopExecution(int setId) {
    if (setId != -1) {
      stateUseCase.execute(new cancelIfPreservingProgressUseCase.Params(TrainingExecutionState.STOPPED, installmentId, setId))
          .A();
    }
  }

  public void loadSettings() {
    addSubscription(resumeUseCase.execute(null).A());
  }

  void resetProgress() {
    resetUseCase.execute(null).A();
  }

  /**
   * The loader is dismissed before the save runs; on success views are reset and the screen
   * closes, on failure the mapped error is shown.
   */
  void saveExecution(ExecutionData execution) {
    if (this.view == null) {
      return;
    }

    this.view.dismissLoader();
    saveExecutionUseCase.execute(repository.saveExecution(execution)).C(
        () -> {
          view.resetViews();
          view.close();
        },
        (throwable -> view.showError(errorMapper.map(throwable)))
    );
  }

  /**
   * A session id of -1 skips the save and no message is shown.
   */
  void updateSession(SessionUpdate session) {
    if (session.sessionId != -1) {
      addSubscription((b6.b_2) remarksUseCase.execute(repository.saveSession(session))
          .D(new TitleObserver()));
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

    addSubscription((b6.b_2) combineInstallmentData().D(new ExecutionObserver()));
  }

  void applyRestTime() {
    if (this.view == null) {
      return;
    }

    addSubscription(restTimeUseCase.execute(null).z(restTime -> view.showRestTime((Integer) restTime)));
  }

  /**
   * Errors from both calls are ignored, so starting never shows an error to the user.
   */
  void startExecution(int id) {
    addSubscription(stateUseCase.execute(
        new cancelIfPreservingProgressUseCase.Params(TrainingExecutionState.STARTED, installmentId, id)
    ).C(() -> { }, (throwable -> { })));
    addSubscription(feedbackUseCase.execute(false).C(
        () -> { },
        throwable -> { })
    );
  }

  void confirmDialog(GymExecutionScreen.SeriesInfoState info) {
    addSubscription(settingsUseCase.execute(null).z(show -> view.updateDialogResult(info, (Boolean) show)));
  }

  void updateMetric(MetricUpdate metric) {
    if (this.view == null) {
      return;
    }

    addSubscription((b6.b_2) pauseUseCase.execute(repository.updateMetric(metric))
        .f(combineInstallmentData())
        .D(new ExecutionObserver()));
  }

  void updateReps(RepsUpdate reps) {
    if (this.view == null) {
      return;
    }

    addSubscription((b6.b_2) metricUseCase.execute(repository.updateReps(reps))
        .f(combineInstallmentData())
        .D(new ExecutionObserver()));
  }

  void updateWeight(WeightUpdate weight) {
    if (this.view == null) {
      return;
    }

    addSubscription((b6.b_2) repsUseCase.execute(repository.updateWeight(weight))
        .f(combineInstallmentData())
        .D(new ExecutionObserver()));
  }

  void updateRest(PerceptionFeedback rest) {
    if (this.view == null) {
      return;
    }

    addSubscription((b6.b_2) repsUseCase.execute(repository.updateRest(rest))
        .f(combineInstallmentData())
        .D(new ExecutionObserver()));
  }

  void updateNotes(NotesUpdate notes) {
    if (this.view == null) {
      return;
    }

    addSubscription((b6.b_2) weightUseCase.execute(repository.updateNotes(notes))
        .f(combineInstallmentData())
        .D(new ExecutionObserver()));
  }

  void updateSetStatus(SetStatusUpdate update) {
    if (this.view == null) {
      return;
    }

    addSubscription((b6.b_2) durationUseCase.execute(repository.updateSetStatus(update))
        .f(combineInstallmentData())
        .D(new ExecutionObserver()));
  }

  void updateFeedback(FeedbackUpdate update) {
    if (this.view == null) {
      return;
    }

    addSubscription((b6.b_2) finishUseCase.execute(repository.updateFeedback(update))
        .f(combineInstallmentData())
        .D(new ExecutionObserver()));
  }

  /**
   * Constructing the observer already clears loading and dismisses the loader, before any result
   * arrives.
   */
  private class ExecutionObserver extends t6.a_2 {

    ExecutionObserver() {
      view.setLoading(false);
      view.dismissLoader();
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
      view.showError(errorMapper.map(e));
    }

    @Override
    public void onSuccess(Object result) {
      handleResult((GymExecutionScreen) result);
    }
  }

  /**
   * Null or empty titles and any error both fall back to the generic error message.
   */
  private class TitleObserver extends t6.a_2 {

    public void showTitle(String message) {
      if (view != null) {
        if (message == null || TextUtils.isEmpty(message)) {
          view.showErrorMessage(R.string.generic_error_message);
        } else {
          view.showMessage(message);
        }
      }
    }

    @Override
    public void onError(Throwable e) {
      if (view != null) {
        view.showErrorMessage(R.string.generic_error_message);
      }
    }

    @Override
    public void onSuccess(Object result) {
      showTitle((String) result);
    }
  }
}
