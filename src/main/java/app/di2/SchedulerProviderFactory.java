/*
 * Supplies a FileDownloader. get calls the static provideScheduler, which asks
 * AppModule.provideScheduler and applies Preconditions.checkProvidedReturn; no upstream provider
 * is involved.
 */
package app.di2;

import app.di3.Preconditions;
import app.inject.Provider2;
import app.service.FileDownloader;

public final class SchedulerProviderFactory implements Provider2 {
  private final AppModule module;

  public SchedulerProviderFactory(AppModule module) {
    this.module = module;
  }

  public static SchedulerProviderFactory create(AppModule module) {
    return new SchedulerProviderFactory(module);
  }

  public static FileDownloader provideScheduler(AppModule instance) {
    return Preconditions.checkProvidedReturn(instance.provideScheduler());
  }

  @Override
  public FileDownloader get() {
    return provideScheduler(module);
  }
}
