package com.quabenex.presentation.scene.pto.training_summary;

import android.content.Context;

import app.di.AppComponent;
import app.executor.PostExecutionThread;
import app.executor.ThreadExecutor;
import app.interactor.GetHowToVideo;
import app.interactor.GetHowToVideo_Factory;
import app.interactor.GetNotificationSettings;
import app.interactor.GetNotificationSettings_Factory;
import app.interactor.GetUserProfile;
import app.interactor.GetUserProfile_Factory;
import errors.ErrorMapper;
import app.data2.TrainingRepository;
import app.repository.UserRepository;
import app.repository.VideoRepository;
import app.storage.NotificationRepository;
import app.storage.ScheduleRepository;
import app.usecase.CancelSchedule;
import app.usecase.CancelSchedule_Factory;
import app.usecase.CancelTraining;
import app.usecase.CancelTraining_Factory;
import app.usecase.CheckNotificationPermission;
import app.usecase.CheckNotificationPermission_Factory;
import app.usecase.DownloadTrainingImages;
import app.usecase.DownloadTrainingImages_Factory;
import app.usecase.DownloadTrainingSessions;
import app.usecase.DownloadTrainingSessions_Factory;
import app.usecase.DownloadTrainingVideos;
import app.usecase.DownloadTrainingVideos_Factory;
import app.usecase.FinishTraining;
import app.usecase.FinishTraining_Factory;
import app.usecase.GetTrainingEnvironment;
import app.usecase.GetTrainingEnvironment_Factory;
import app.usecase.GetTrainingProgress;
import app.usecase.GetTrainingProgress_Factory;
import app.usecase.GetTrainingSummary;
import app.usecase.GetTrainingSummary_Factory;
import app.usecase.SaveTrainingSchedule;
import app.usecase.SaveTrainingSchedule_Factory;
import app.usecase.ScheduleTraining;
import app.usecase.ScheduleTraining_Factory;
import app.usecase.SetOfflineTraining;
import app.usecase.SetOfflineTraining_Factory;
import app.usecase.SetTrainingEnvironment;
import app.usecase.SetTrainingEnvironment_Factory;
import app.usecase.StartTraining;
import app.usecase.StartTraining_Factory;
import app.usecase.SyncTraining;
import app.usecase.SyncTraining_Factory;

/**
 * Dependency graph for the summary screen. Only the context provider is kept; every other call
 * below builds a fresh object each time.
 */
final class TrainingSummaryComponentImpl implements TrainingSummaryComponent {
  private final AppComponent appComponent;

  private final TrainingSummaryModule module;

  /**
   * Holds a reference to this instance and is never read below.
   */
  private final TrainingSummaryComponentImpl self = this;

  /**
   * The context provider is wrapped once in initialize, so all mappers below ask one provider for
   * the module's context.
   */
  private P6.a_2 contextProvider;

  static final class Builder {
    private TrainingSummaryModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // The value passed in goes through O5.b_2.b before it is stored.
      this.appComponent = (AppComponent) O5.b_2.b(appComponent);
      return this;
    }

    /**
     * Both module and appComponent are passed to O5.b_2.a with their classes before the component
     * is built.
     */
    public TrainingSummaryComponent build() {
      O5.b_2.a(module, TrainingSummaryModule.class);
      O5.b_2.a(appComponent, AppComponent.class);
      return new TrainingSummaryComponentImpl(module, appComponent);
    }

    public Builder module(TrainingSummaryModule module) {
      this.module = (TrainingSummaryModule) O5.b_2.b(module);
      return this;
    }
  }

  /**
   * Builds a new presenter, and a new use case for each argument, each time it is called. Since
   * the fragment keeps its component, inject is the only caller.
   */
  private TrainingSummaryPresenter presenter() {
    return new TrainingSummaryPresenter(TrainingSummaryModule_ProvideViewFactory.provideView(module), getTrainingSummary(), syncTraining(), getNotificationSettings(), saveTrainingSchedule(), getUserProfile(), setTrainingEnvironment(), trainingSummaryMapper(), cancelTraining(), getTrainingProgress(), startTraining(), scheduleTraining(), cancelSchedule(), setOfflineTraining(), getHowToVideo(), errorMapper(), getTrainingEnvironment(), finishTraining(), checkNotificationPermission());
  }

  private TrainingSummaryMapper trainingSummaryMapper() {
    // The mappers and ErrorMapper get the module's context through the cached provider.
    return new TrainingSummaryMapper(environmentMapper(), (Context) contextProvider.get());
  }

  public static Builder builder() {
    return new Builder();
  }

  private CancelTraining cancelTraining() {
    // Each use case takes the app-wide executor and post-execution thread plus the repositories it
    // needs from appComponent.
    return CancelTraining_Factory.newInstance((ThreadExecutor) O5.b_2.c(appComponent.threadExecutor()), (PostExecutionThread) O5.b_2.c(appComponent.postExecutionThread()), (TrainingRepository) O5.b_2.c(appComponent.trainingRepository()));
  }

  private GetNotificationSettings getNotificationSettings() {
    return GetNotificationSettings_Factory.newInstance((ThreadExecutor) O5.b_2.c(appComponent.threadExecutor()), (PostExecutionThread) O5.b_2.c(appComponent.postExecutionThread()), (NotificationRepository) O5.b_2.c(appComponent.notificationRepository()));
  }

  private CancelSchedule cancelSchedule() {
    return CancelSchedule_Factory.newInstance((ThreadExecutor) O5.b_2.c(appComponent.threadExecutor()), (PostExecutionThread) O5.b_2.c(appComponent.postExecutionThread()), (TrainingRepository) O5.b_2.c(appComponent.trainingRepository()));
  }

  private DownloadTrainingImages downloadTrainingImages() {
    return DownloadTrainingImages_Factory.newInstance((ThreadExecutor) O5.b_2.c(appComponent.threadExecutor()), (PostExecutionThread) O5.b_2.c(appComponent.postExecutionThread()), (TrainingRepository) O5.b_2.c(appComponent.trainingRepository()));
  }

  private DownloadTrainingSessions downloadTrainingSessions() {
    return DownloadTrainingSessions_Factory.newInstance((ThreadExecutor) O5.b_2.c(appComponent.threadExecutor()), (PostExecutionThread) O5.b_2.c(appComponent.postExecutionThread()), (TrainingRepository) O5.b_2.c(appComponent.trainingRepository()));
  }

  private SetTrainingEnvironment setTrainingEnvironment() {
    return SetTrainingEnvironment_Factory.newInstance((ThreadExecutor) O5.b_2.c(appComponent.threadExecutor()), (PostExecutionThread) O5.b_2.c(appComponent.postExecutionThread()), (TrainingRepository) O5.b_2.c(appComponent.trainingRepository()));
  }

  private GetTrainingEnvironment getTrainingEnvironment() {
    return GetTrainingEnvironment_Factory.newInstance((ThreadExecutor) O5.b_2.c(appComponent.threadExecutor()), (PostExecutionThread) O5.b_2.c(appComponent.postExecutionThread()), (TrainingRepository) O5.b_2.c(appComponent.trainingRepository()));
  }

  private FinishTraining finishTraining() {
    return FinishTraining_Factory.newInstance((ThreadExecutor) O5.b_2.c(appComponent.threadExecutor()), (PostExecutionThread) O5.b_2.c(appComponent.postExecutionThread()), (TrainingRepository) O5.b_2.c(appComponent.trainingRepository()));
  }

  private DownloadTrainingVideos downloadTrainingVideos() {
    return DownloadTrainingVideos_Factory.newInstance((ThreadExecutor) O5.b_2.c(appComponent.threadExecutor()), (PostExecutionThread) O5.b_2.c(appComponent.postExecutionThread()), (TrainingRepository) O5.b_2.c(appComponent.trainingRepository()));
  }

  private GetHowToVideo getHowToVideo() {
    return GetHowToVideo_Factory.newInstance((ThreadExecutor) O5.b_2.c(appComponent.threadExecutor()), (PostExecutionThread) O5.b_2.c(appComponent.postExecutionThread()), (VideoRepository) O5.b_2.c(appComponent.videoRepository()));
  }

  private CheckNotificationPermission checkNotificationPermission() {
    return CheckNotificationPermission_Factory.newInstance((ThreadExecutor) O5.b_2.c(appComponent.threadExecutor()), (PostExecutionThread) O5.b_2.c(appComponent.postExecutionThread()), (TrainingRepository) O5.b_2.c(appComponent.trainingRepository()));
  }

  private ScheduleTraining scheduleTraining() {
    return ScheduleTraining_Factory.newInstance((ThreadExecutor) O5.b_2.c(appComponent.threadExecutor()), (PostExecutionThread) O5.b_2.c(appComponent.postExecutionThread()), (TrainingRepository) O5.b_2.c(appComponent.trainingRepository()), (ScheduleRepository) O5.b_2.c(appComponent.scheduleRepository()));
  }

  private TrainingSummaryMapper.EnvironmentMapper environmentMapper() {
    return new TrainingSummaryMapper.EnvironmentMapper(installmentMapper());
  }

  private ErrorMapper errorMapper() {
    return new ErrorMapper((Context) contextProvider.get());
  }

  private GetTrainingSummary getTrainingSummary() {
    // Gets its own new GetTrainingProgress, separate from the one passed directly to the
    // presenter.
    return GetTrainingSummary_Factory.newInstance((ThreadExecutor) O5.b_2.c(appComponent.threadExecutor()), (PostExecutionThread) O5.b_2.c(appComponent.postExecutionThread()), (TrainingRepository) O5.b_2.c(appComponent.trainingRepository()), getTrainingProgress());
  }

  private GetTrainingProgress getTrainingProgress() {
    return GetTrainingProgress_Factory.newInstance((ThreadExecutor) O5.b_2.c(appComponent.threadExecutor()), (PostExecutionThread) O5.b_2.c(appComponent.postExecutionThread()), (TrainingRepository) O5.b_2.c(appComponent.trainingRepository()));
  }

  private GetUserProfile getUserProfile() {
    return GetUserProfile_Factory.newInstance((ThreadExecutor) O5.b_2.c(appComponent.threadExecutor()), (PostExecutionThread) O5.b_2.c(appComponent.postExecutionThread()), (UserRepository) O5.b_2.c(appComponent.userRepository()));
  }

  private void initialize(final TrainingSummaryModule module, final AppComponent appComponent) {
    // Runs once from the constructor, so it is set before any provider method uses it.
    this.contextProvider = O5.a_2.a(TrainingSummaryModule_ProvideContextFactory.create(module));
  }

  private TrainingSummaryFragment injectFragment(TrainingSummaryFragment instance) {
    TrainingSummaryFragment_MembersInjector.injectPresenter(instance, presenter());
    return instance;
  }

  private TrainingSummaryMapper.InstallmentMapper installmentMapper() {
    return new TrainingSummaryMapper.InstallmentMapper((Context) contextProvider.get());
  }

  private SaveTrainingSchedule saveTrainingSchedule() {
    return SaveTrainingSchedule_Factory.newInstance((ThreadExecutor) O5.b_2.c(appComponent.threadExecutor()), (PostExecutionThread) O5.b_2.c(appComponent.postExecutionThread()), (TrainingRepository) O5.b_2.c(appComponent.trainingRepository()), (NotificationRepository) O5.b_2.c(appComponent.notificationRepository()));
  }

  private SetOfflineTraining setOfflineTraining() {
    return SetOfflineTraining_Factory.newInstance((ThreadExecutor) O5.b_2.c(appComponent.threadExecutor()), (PostExecutionThread) O5.b_2.c(appComponent.postExecutionThread()), (TrainingRepository) O5.b_2.c(appComponent.trainingRepository()));
  }

  private StartTraining startTraining() {
    return StartTraining_Factory.newInstance((ThreadExecutor) O5.b_2.c(appComponent.threadExecutor()), (PostExecutionThread) O5.b_2.c(appComponent.postExecutionThread()), (TrainingRepository) O5.b_2.c(appComponent.trainingRepository()));
  }

  private SyncTraining syncTraining() {
    // Sync is made from three download use cases, for sessions, videos and images, each created
    // new.
    return SyncTraining_Factory.newInstance((ThreadExecutor) O5.b_2.c(appComponent.threadExecutor()), (PostExecutionThread) O5.b_2.c(appComponent.postExecutionThread()), downloadTrainingSessions(), downloadTrainingVideos(), downloadTrainingImages());
  }

  @Override
  public void inject(TrainingSummaryFragment fragment) {
    injectFragment(fragment);
  }

  private TrainingSummaryComponentImpl(TrainingSummaryModule module, AppComponent appComponentParam) {
    this.module = module;
    this.appComponent = appComponentParam;
    initialize(module, appComponentParam);

  }
}
