/*
 * Static setters that write each injected field of DownloadEnvironmentMediasService, called by
 * MediaServiceComponent during inject(). They assign the fields directly, so they must stay in the
 * service's package while those fields are package-visible.
 */
package com.quabenex.data.service;

import app.data.WorkoutRepository;

import app.flow.CancelDownloadUseCase;
import app.flow.DownloadUseCase;
import app.flow.EnvironmentTypesUseCase;
import dagger.MembersInjector;

/**
 * Abstract with only static members, so it is never instantiated.
 */
public abstract class ServiceFieldInjector implements MembersInjector {

  public static void injectCancelUseCase(DownloadEnvironmentMediasService instance,
      CancelDownloadUseCase cancelUseCase) {
    instance.cancelUseCase = cancelUseCase;
  }

  public static void injectDownloadUseCase(DownloadEnvironmentMediasService instance,
      DownloadUseCase downloadUseCase) {
    instance.downloadUseCase = downloadUseCase;
  }

  public static void injectSyncUseCase(DownloadEnvironmentMediasService instance,
      EnvironmentTypesUseCase syncUseCase) {
    instance.syncUseCase = syncUseCase;
  }

  public static void injectAndroidInjector(DownloadEnvironmentMediasService instance,
      WorkoutRepository androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
