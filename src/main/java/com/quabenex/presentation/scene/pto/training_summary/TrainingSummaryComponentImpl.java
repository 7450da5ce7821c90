/*
 * Builds the object graph for the training summary screen and puts its presenter into the
 * fragment. The Builder collects a TrainingSummaryModule and an AppComponent. The constructor
 * stores both and sets up one shared Context provider. On inject, presenter() constructs a
 * TrainingSummaryPresenter from the module's view plus a set of use cases and mappers, each made
 * by its own private method from executors and services taken from the AppComponent. None of the
 * private methods stores its result, so every inject goes through all the factories again for a
 * new presenter.
 */
package com.quabenex.presentation.scene.pto.training_summary;

import android.content.Context;

import app.di.AppComponent;
import app.flow.BatchFlushTask;
import app.flow.BatchFlushTaskFactory;
import app.flow.DetachTaskFactory;
import app.flow.DisposeTask;
import app.flow.DisposeTaskFactory;
import app.flow.ConfigKeyTaskFactory;
import app.flow.EnvironmentMatchFactory;
import app.flow.EnvironmentMatchUseCase;
import app.flow.EnvironmentSettingTask;
import app.flow.EnvironmentSettingTaskFactory;
import app.flow.EnvironmentTypeFactory;
import app.flow.EnvironmentTypeMatchUseCase;
import app.flow.EnvironmentTypeUseCase;
import app.flow.FallbackChainTask;
import app.flow.FallbackChainTaskFactory;
import app.flow.HeaderTask;
import app.flow.HeaderTaskFactory;
import app.flow.JoinTask;
import app.flow.JoinTaskFactory;
import app.flow.TotalFactory;
import app.flow.ResetFactory;
import app.flow.ResetUseCase;
import app.flow.SeriesAmountFactory;
import app.flow.SeriesAmountUseCase;
import app.flow.ToggleFactory;
import app.flow.ToggleUseCase;
import app.flow.TypeMatchFactory;
import profile.GetPlayerGenderUseCase;
import profile.GetPlayerGenderUseCaseFactory;
import errors.ErrorMapper;
import settings.FlagUseCase;
import usecase.ElapsedTimeUseCase;
import usecase.TrainingLocationUseCase;
import javax.inject.Provider;
import app.di3.DoubleCheck;
import app.di3.Preconditions;

final class TrainingSummaryComponentImpl implements TrainingSummaryComponent {
  private final AppComponent appComponent;

  private final TrainingSummaryModule module;

  private final TrainingSummaryComponentImpl self = this;

  /**
   * Filled only by initialize, which the constructor runs. The mappers, ErrorMapper and
   * getUserProfile all read their Context through this provider, so they need construction to have
   * finished.
   */
  private Provider contextProvider;

  /**
   * Both module and appComponent must be supplied before build; the fragment sets them in
   * getComponent.
   */
  static final class Builder {
    private TrainingSummaryModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // The value passed in goes through Preconditions.checkInstance before it is stored.
      this.appComponent = Preconditions.checkInstance(appComponent);
      return this;
    }

    /**
     * Both module and appComponent are passed to Preconditions.checkBuilderRequirement with their classes before the component
     * is built.
     */
    public TrainingSummaryComponent build() {
      Preconditions.checkBuilderRequirement(module, TrainingSummaryModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new TrainingSummaryComponentImpl(module, appComponent);
    }

    public Builder module(TrainingSummaryModule module) {
      this.module = Preconditions.checkInstance(module);
      return this;
    }
  }

  /**
   * The arguments are positional and must line up with the TrainingSummaryPresenter constructor;
   * the view comes from the module, which is the fragment that built this component.
   * getTrainingProgress() is called here and again inside getTrainingSummary(), so the presenter
   * and that use case each get the result of a separate DisposeTaskFactory.create call.
   */
  private TrainingSummaryPresenter presenter() {
    return new TrainingSummaryPresenter(TrainingSummaryModule_ProvideViewFactory.provideView(module), getTrainingSummary(), syncTraining(), getNotificationSettings(), saveTrainingSchedule(), getUserProfile(), setTrainingEnvironment(), trainingSummaryMapper(), cancelTraining(), getTrainingProgress(), startTraining(), scheduleTraining(), cancelSchedule(), setOfflineTraining(), getHowToVideo(), errorMapper(), getTrainingEnvironment(), finishTraining(), checkNotificationPermission());
  }

  /**
   * The mapper chain runs TrainingSummaryMapper around an EnvironmentMapper around an
   * InstallmentMapper; the outer and innermost mappers each pull the Context from contextProvider.
   */
  private TrainingSummaryMapper trainingSummaryMapper() {
    return new TrainingSummaryMapper(environmentMapper(), (Context) contextProvider.get());
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Most use-case methods follow this shape: the thread executor, the post-execution thread and
   * audio come from the AppComponent, each passed through checkComponentReturn before it reaches
   * the factory or constructor.
   */
  private ResetUseCase cancelTraining() {
    return ResetFactory.newInstance(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.audio()));
  }

  /**
   * Differs from the common shape by taking the notification displayer in place of audio.
   */
  private FlagUseCase getNotificationSettings() {
    return new FlagUseCase(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.notificationDisplayer()));
  }

  private EnvironmentTypeUseCase cancelSchedule() {
    return EnvironmentTypeFactory.newInstance(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.audio()));
  }

  private app.flow.TotalUseCase downloadTrainingImages() {
    return TotalFactory.newInstance(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.audio()));
  }

  private app.flow.ClearTotalUseCase downloadTrainingSessions() {
    return ConfigKeyTaskFactory.create(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.audio()));
  }

  private EnvironmentSettingTask setTrainingEnvironment() {
    return EnvironmentSettingTaskFactory.create(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.audio()));
  }

  private JoinTask getTrainingEnvironment() {
    return JoinTaskFactory.create(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.audio()));
  }

  private BatchFlushTask finishTraining() {
    return BatchFlushTaskFactory.create(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.audio()));
  }

  private app.flow.DetachTask downloadTrainingVideos() {
    return DetachTaskFactory.create(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.audio()));
  }

  private ToggleUseCase getHowToVideo() {
    return ToggleFactory.newInstance(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.audio()));
  }

  private HeaderTask checkNotificationPermission() {
    return HeaderTaskFactory.create(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.audio()));
  }

  private TrainingLocationUseCase scheduleTraining() {
    return new TrainingLocationUseCase(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.audio()));
  }

  private TrainingSummaryMapper.EnvironmentMapper environmentMapper() {
    return new TrainingSummaryMapper.EnvironmentMapper(installmentMapper());
  }

  private ErrorMapper errorMapper() {
    return new ErrorMapper((Context) contextProvider.get());
  }

  /**
   * After the three common dependencies it takes a fourth, the task from getTrainingProgress.
   */
  private EnvironmentMatchUseCase getTrainingSummary() {
    return EnvironmentMatchFactory.newInstance(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.audio()), getTrainingProgress());
  }

  private DisposeTask getTrainingProgress() {
    return DisposeTaskFactory.create(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.audio()));
  }

  /**
   * Takes the module's Context as its third dependency instead of audio.
   */
  private GetPlayerGenderUseCase getUserProfile() {
    return GetPlayerGenderUseCaseFactory.create(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), (Context) contextProvider.get());
  }

  /**
   * Wraps the module's context factory in DoubleCheck.provider once, so every Context lookup in
   * this component goes through that single provider instance. The appComponent parameter isn't
   * read here.
   */
  private void initialize(final TrainingSummaryModule module, final AppComponent appComponent) {
    this.contextProvider = DoubleCheck.provider(TrainingSummaryModule_ProvideContextFactory.create(module));
  }

  /**
   * Sets the fragment's presenter field through the members injector, building a whole new
   * presenter on each call.
   */
  private TrainingSummaryFragment injectFragment(TrainingSummaryFragment instance) {
    TrainingSummaryFragment_MembersInjector.injectPresenter(instance, presenter());
    return instance;
  }

  private TrainingSummaryMapper.InstallmentMapper installmentMapper() {
    return new TrainingSummaryMapper.InstallmentMapper((Context) contextProvider.get());
  }

  /**
   * Needs both audio and the notification displayer besides the two threads.
   */
  private ElapsedTimeUseCase saveTrainingSchedule() {
    return new ElapsedTimeUseCase(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.audio()), Preconditions.checkComponentReturn(appComponent.notificationDisplayer()));
  }

  private SeriesAmountUseCase setOfflineTraining() {
    return SeriesAmountFactory.newInstance(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.audio()));
  }

  private EnvironmentTypeMatchUseCase startTraining() {
    return TypeMatchFactory.newInstance(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.audio()));
  }

  /**
   * Composed from three other tasks built in this class: downloadTrainingSessions,
   * downloadTrainingVideos and downloadTrainingImages, passed in that order after the two threads.
   */
  private FallbackChainTask syncTraining() {
    return FallbackChainTaskFactory.create(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), downloadTrainingSessions(), downloadTrainingVideos(), downloadTrainingImages());
  }

  /**
   * The fragment calls this from onCreate; once it returns, the fragment's presenter field is set.
   */
  @Override
  public void inject(TrainingSummaryFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * Private, so instances come only from Builder.build. Both fields are assigned before initialize
   * runs, so the provider methods can use them once construction ends.
   */
  private TrainingSummaryComponentImpl(TrainingSummaryModule module, AppComponent appComponentParam) {
    this.module = module;
    this.appComponent = appComponentParam;
    initialize(module, appComponentParam);

  }
}
