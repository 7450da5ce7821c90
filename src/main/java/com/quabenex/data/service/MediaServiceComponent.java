/*
 * Assembles the download service's dependencies from an AppComponent. The builder takes the
 * AppComponent and build() wraps it in this component. inject() then creates a DownloadUseCase, a
 * CancelDownloadUseCase and an EnvironmentTypesUseCase through their factories and passes them,
 * with the app's WorkoutRepository, to ServiceFieldInjector, which writes the service fields.
 * Nothing is cached: every inject call and every provider method builds new use-case objects.
 */
package com.quabenex.data.service;

import app.di.AppComponent;

import app.flow.CancelDownloadUseCase;
import app.flow.CancelDownloadUseCaseFactory;
import app.flow.DownloadUseCase;
import app.flow.DownloadUseCaseFactory;
import app.flow.EnvironmentTypeSource;
import app.flow.EnvironmentTypeSourceFactory;
import app.flow.EnvironmentTypesFactory;
import app.flow.EnvironmentTypesUseCase;
import app.flow.PageLoadTask;
import app.flow.PageLoadTaskFactory;
import app.di3.Preconditions;

final class MediaServiceComponent implements MediaServiceInjector {

  private final MediaServiceComponent mediaServiceComponent = this;
  private final AppComponent appComponent;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each app-level dependency passes through Preconditions.checkComponentReturn before being given to a factory.
   */
  private CancelDownloadUseCase cancelDownloadUseCase() {
    return CancelDownloadUseCaseFactory.newInstance(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.notificationDisplayer()));
  }

  /**
   * Also needs a PageLoadTask, which pageLoadTask() builds fresh for each download use case.
   */
  private DownloadUseCase downloadUseCase() {
    return DownloadUseCaseFactory.newInstance(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.environmentRepository()),
        Preconditions.checkComponentReturn(appComponent.mediaRepository()),
        pageLoadTask());
  }

  private EnvironmentTypeSource environmentTypeSource() {
    return EnvironmentTypeSourceFactory.newInstance(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.environmentRepository()),
        Preconditions.checkComponentReturn(appComponent.configSource()));
  }

  /**
   * Wraps a freshly built EnvironmentTypeSource, the same way downloadUseCase wraps its
   * PageLoadTask.
   */
  private EnvironmentTypesUseCase environmentTypesUseCase() {
    return EnvironmentTypesFactory.newInstance(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.environmentRepository()),
        environmentTypeSource());
  }

  /**
   * Fills the four service fields in this order and returns the same service object.
   */
  private DownloadEnvironmentMediasService injectDownloadEnvironmentMediasService(
      DownloadEnvironmentMediasService service) {
    ServiceFieldInjector.injectAndroidInjector(
        service, Preconditions.checkComponentReturn(appComponent.workoutRepository()));
    ServiceFieldInjector.injectDownloadUseCase(service, downloadUseCase());
    ServiceFieldInjector.injectCancelUseCase(service, cancelDownloadUseCase());
    ServiceFieldInjector.injectSyncUseCase(service, environmentTypesUseCase());
    return service;
  }

  /**
   * Used only by downloadUseCase; it draws on the app's executor, post-execution thread and
   * notification displayer.
   */
  private PageLoadTask pageLoadTask() {
    return PageLoadTaskFactory.create(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.notificationDisplayer()));
  }

  @Override
  public void inject(DownloadEnvironmentMediasService service) {
    injectDownloadEnvironmentMediasService(service);
  }

  /**
   * Private, so instances come only from Builder.build().
   */
  private MediaServiceComponent(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  /**
   * Setter chain whose appComponent must be set before build().
   */
  static final class Builder {
    private AppComponent appComponent;

    public Builder appComponent(AppComponent component) {
      this.appComponent = Preconditions.checkInstance(component);
      return this;
    }

    /**
     * Returns the injector interface, so callers see only inject().
     */
    public MediaServiceInjector build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new MediaServiceComponent(appComponent);
    }

    private Builder() {}
  }
}
