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

/**
 * Hand-wired graph for the media service; every use case is rebuilt on each call, so nothing here
 * is shared between injections.
 */
final class MediaServiceComponent implements MediaServiceInjector {

  /**
   * Self reference kept to match the generated component shape; it is not read anywhere.
   */
  private final MediaServiceComponent mediaServiceComponent = this;
  private final AppComponent appComponent;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each app-level dependency passes through O5.b_2.c before being given to a factory.
   */
  private CancelDownloadUseCase cancelDownloadUseCase() {
    return CancelDownloadUseCaseFactory.newInstance(
        O5.b_2.c(appComponent.threadExecutor()),
        O5.b_2.c(appComponent.postExecutionThread()),
        O5.b_2.c(appComponent.notificationDisplayer()));
  }

  /**
   * Download needs the page load task as well as the environment and media repositories.
   */
  private DownloadUseCase downloadUseCase() {
    return DownloadUseCaseFactory.newInstance(
        O5.b_2.c(appComponent.threadExecutor()),
        O5.b_2.c(appComponent.postExecutionThread()),
        O5.b_2.c(appComponent.environmentRepository()),
        O5.b_2.c(appComponent.mediaRepository()),
        pageLoadTask());
  }

  private EnvironmentTypeSource environmentTypeSource() {
    return EnvironmentTypeSourceFactory.newInstance(
        O5.b_2.c(appComponent.threadExecutor()),
        O5.b_2.c(appComponent.postExecutionThread()),
        O5.b_2.c(appComponent.environmentRepository()),
        O5.b_2.c(appComponent.configSource()));
  }

  /**
   * Builds its own environment type source, so each sync use case gets a fresh one.
   */
  private EnvironmentTypesUseCase environmentTypesUseCase() {
    return EnvironmentTypesFactory.newInstance(
        O5.b_2.c(appComponent.threadExecutor()),
        O5.b_2.c(appComponent.postExecutionThread()),
        O5.b_2.c(appComponent.environmentRepository()),
        environmentTypeSource());
  }

  private DownloadEnvironmentMediasService injectDownloadEnvironmentMediasService(
      DownloadEnvironmentMediasService service) {
    ServiceFieldInjector.injectAndroidInjector(
        service, O5.b_2.c(appComponent.workoutRepository()));
    ServiceFieldInjector.injectDownloadUseCase(service, downloadUseCase());
    ServiceFieldInjector.injectCancelUseCase(service, cancelDownloadUseCase());
    ServiceFieldInjector.injectSyncUseCase(service, environmentTypesUseCase());
    return service;
  }

  private PageLoadTask pageLoadTask() {
    return PageLoadTaskFactory.create(
        O5.b_2.c(appComponent.threadExecutor()),
        O5.b_2.c(appComponent.postExecutionThread()),
        O5.b_2.c(appComponent.notificationDisplayer()));
  }

  @Override
  public void inject(DownloadEnvironmentMediasService service) {
    injectDownloadEnvironmentMediasService(service);
  }

  private MediaServiceComponent(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  /**
   * The app component is required; build() checks it is set before creating the component.
   */
  static final class Builder {
    private AppComponent appComponent;

    public Builder appComponent(AppComponent component) {
      this.appComponent = O5.b_2.b(component);
      return this;
    }

    public MediaServiceInjector build() {
      O5.b_2.a(appComponent, AppComponent.class);
      return new MediaServiceComponent(appComponent);
    }

    private Builder() {}
  }
}
