/*
 * Runs environment media downloads one at a time inside a started service. onStartCommand turns a
 * DOWNLOAD_ACTION intent into a queued download and a CANCEL_ACTION intent into a cancellation,
 * both keyed by the ENVIRONMENT_ID_EXTRA_KEY extra. A null intent, which the system passes when it
 * restarts a sticky service, starts an environment-types sync instead. At most one download is
 * subscribed, held in activeDownload, while the rest wait in pendingDownloads in arrival order,
 * and each completion promotes the head of that list. Fields are injected in onCreate, so they are
 * usable only after it runs.
 */
package com.quabenex.data.service;

import app.data.WorkoutRepository;

import app.di.AppComponent;

import app.flow.CancelDownloadUseCase;
import app.flow.DownloadUseCase;
import app.flow.EnvironmentTypesUseCase;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Stream;

import component.api.ComponentProvider;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DownloadEnvironmentMediasService extends Service
    implements ComponentProvider<MediaServiceInjector> {

  /**
   * Null means the download slot is free; enqueueDownload and startNextDownload fill it, and
   * completion, cancellation and task removal clear it.
   */
  private ActiveDownload activeDownload;

  private MediaServiceInjector component;

  /**
   * Waiting downloads in arrival order; startNextDownload always takes index 0.
   */
  private List<PendingDownload> pendingDownloads = new ArrayList<>();

  @Inject WorkoutRepository androidInjector;

  @Inject CancelDownloadUseCase cancelUseCase;

  @Inject DownloadUseCase downloadUseCase;

  @Inject EnvironmentTypesUseCase syncUseCase;

  /**
   * Disposes the running download only when its id matches, and drops every queued entry with that
   * id, duplicates included. Example: active 5 and queue [7, 5, 9]; cancelling 5 frees the slot,
   * leaves [7, 9] and then starts 7.
   */
  private void cancelDownload(int environmentId) {

    if (activeDownload != null) {
      if (activeDownload.id == environmentId) {
        disposeActiveDownload();
      }
    }

    pendingDownloads =
        Stream.of(pendingDownloads)
            .filter(
                given -> {
                  PendingDownload pendingDownload = (PendingDownload) given;
                  return pendingDownload.id != environmentId;
                })
            .toList();

    // Promotes the next queued download only when the active slot is free; a download that is
    // still running keeps its slot.
    if (activeDownload == null) {
      startNextDownload();
    }
  }

  /**
   * stopSelf is reached only from here, when a running download is disposed and nothing is queued.
   */
  private void disposeActiveDownload() {
    if (activeDownload == null) return;

    Disposable disposable = activeDownload.disposable;
    if (disposable != null) {
      disposable.dispose();
      activeDownload = null;

      if (pendingDownloads.size() == 0) {
        stopSelf();
      }
    }
  }

  /**
   * Each call builds its own download, so the same id enqueued twice is queued twice. Only
   * completion clears the slot and starts the next entry.
   */
  private void enqueueDownload(int environmentId) {
    Completable download =
        downloadUseCase
            .execute(new DownloadUseCase.DownloadParams(environmentId))
            .doOnComplete(
                () -> {
                  activeDownload = null;
                  startNextDownload();
                });

    // The call to subscribe() starts the work and yields its disposable; queued downloads keep the
    // unstarted object until promoted.
    if (activeDownload == null) {
      activeDownload = new ActiveDownload(environmentId, download.subscribe());
    } else {
      pendingDownloads.add(new PendingDownload(environmentId, download));
    }
  }

  /**
   * Subscribes the head before removing it; remove matches that exact entry object, since
   * PendingDownload does not override equals.
   */
  private void startNextDownload() {
    if (pendingDownloads.size() > 0) {
      PendingDownload pendingDownload = pendingDownloads.get(0);
      activeDownload = new ActiveDownload(pendingDownload.id, pendingDownload.download.subscribe());
      pendingDownloads.remove(pendingDownload);
    }
  }

  /**
   * Built once on first use. The application must implement ComponentProvider<AppComponent>, or
   * the cast throws.
   */
  @NonNull
  @Override
  public MediaServiceInjector getComponent() {
    if (component == null) {
      component =
          MediaServiceComponent.builder()
              .appComponent(((ComponentProvider<AppComponent>) getApplication()).getComponent())
              .build();
    }
    return component;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // DI
    getComponent().inject(this);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    if (intent != null) {
      // A missing id reads as -1 and the intent is ignored; an action other than the two known
      // ones is ignored too.
      int environmentId = intent.getIntExtra("ENVIRONMENT_ID_EXTRA_KEY", -1);
      if (environmentId == -1) {
        return Service.START_STICKY;
      }

      if (intent.getAction() != null && intent.getAction().equals("CANCEL_ACTION")) {

        cancelDownload(environmentId);

      } else if (intent.getAction() != null
          && intent.getAction().equals("DOWNLOAD_ACTION")) {

        enqueueDownload(environmentId);
      }

    } else {
      syncUseCase.execute(null).subscribe();
    }

    return Service.START_STICKY;
  }

  /**
   * Removing the app's task disposes only the running download; queued entries stay.
   */
  @Override
  public void onTaskRemoved(Intent rootIntent) {
    super.onTaskRemoved(rootIntent);
    disposeActiveDownload();
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  private static class ActiveDownload {
    final int id;
    final Disposable disposable;

    ActiveDownload(int id, Disposable d) {
      this.id = id;
      this.disposable = d;
    }
  }

  private static class PendingDownload {
    final int id;
    final Completable download;

    PendingDownload(int id, Completable download) {
      this.id = id;
      this.download = download;
    }
  }
}
