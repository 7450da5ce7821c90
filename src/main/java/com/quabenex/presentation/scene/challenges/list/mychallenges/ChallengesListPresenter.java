/*
 * Drives the my-challenges screen from three view streams, all subscribed in the constructor. A
 * resume runs two status checks; when either is true, or no data has loaded yet, it shows loading
 * and fetches three sources in parallel. The results are combined into ChallengesListData for the
 * view. Completed-row taps navigate at once. Subscription-row taps first run actionSource, then
 * lead to a limit dialog, the store or a detail screen. Every subscription is held through
 * addDisposable and released when the fragment calls dispose.
 */
package com.quabenex.presentation.scene.challenges.list.mychallenges;

import com.quabenex.R;
import errors.ErrorDisplayBuilder;
import errors.ErrorDisplayType;
import errors.ErrorMapper;

import app.challenge.usecase.FetchChallengeList;
import app.challenge.usecase.LogoutUser;

import programs.ProgramsListUseCase;
import programs.ProgramsUseCase;

import io.reactivex.Observable;
import io.reactivex.Single;

import android.content.Context;

import app.training.ProgramCountSyncTask;
import app.training.ProgramSyncUseCase;


import mvp.BasePresenter;

import java.util.List;

public class ChallengesListPresenter extends BasePresenter {

  private final Context context;
  private final MyChallengesMapper combiner;
  private final FetchChallengeList subscriptionsSource;
  private final ProgramSyncUseCase completedSource;
  private final ChallengesListView view;
  private final ErrorMapper errorMapper;
  private final ProgramsUseCase refreshSource;
  private final LogoutUser loadingSource;
  private final ProgramsListUseCase actionSource;
  private final ProgramCountSyncTask submittingSource;

  /**
   * Unboxes both arguments, so a null Boolean throws NullPointerException.
   */
  private Boolean either(Boolean a, Boolean b) {
    return a || b;
  }

  public ChallengesListPresenter(Context context,
                                 MyChallengesMapper combiner,
                                 FetchChallengeList subscriptionsSource,
                                 ProgramSyncUseCase completedSource,
                                 ChallengesListView view,
                                 ErrorMapper errorMapper,
                                 ProgramsUseCase refreshSource,
                                 LogoutUser loadingSource, ProgramsListUseCase actionSource,
                                 ProgramCountSyncTask submittingSource) {
    this.combiner = combiner;
    this.subscriptionsSource = subscriptionsSource;
    this.completedSource = completedSource;
    this.view = view;
    this.errorMapper = errorMapper;
    this.refreshSource = refreshSource;
    this.loadingSource = loadingSource;
    this.actionSource = actionSource;
    this.submittingSource = submittingSource;
    this.context = context;

    // Subscribes to the view's streams during construction, so those streams must already exist.
    bindStreams();
  }

  /**
   * False until the first successful load; it makes the first resume fetch whatever the status
   * checks return.
   */
  private boolean loaded;

  private void bindStreams() {

    loaded = false;

    // Example: the first resume fetches even when both checks return false, because loaded is
    // false; a later resume with both false emits nothing, and the shown data stays.
    addDisposable(view.resumeStream()
      .flatMap(resumed ->
          Single.zip(loadingSource.execute(null), submittingSource.execute(null),
              (isRefreshing, isSyncing) -> either((Boolean) isRefreshing, (Boolean) isSyncing)
          ).toObservable()
      )
      .flatMap(inProgress -> {
        if((Boolean) inProgress || !loaded) {
          view.showLoading();
          return Single.zip(
              subscriptionsSource.execute(null),
              completedSource.execute(null),
              refreshSource.execute(null),
              (subscriptions, completed, refresh) ->
                  combiner.map((List) subscriptions, (List) completed, (Boolean) refresh)
          ).toObservable();
        }
        return Observable.empty();
      })
      .subscribe(data -> {
        loaded = true;
        view.hideLoading();
        view.showData((ChallengesListData) data);
      }, error -> {
        // Under RxJava rules an error ends this chain, so later resumes trigger no reload.
        view.showError(errorMapper.map((Throwable) error)
            .setDisplayType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK)
        );
      })
    );

    bindSubscriptionClicks();

    addDisposable(view.completedClicks()
    .doOnNext(clicked -> {
      ChallengeItem item = (ChallengeItem) clicked;
      // Training programs go to showMessage, which opens the training program detail; other
      // challenges go to showToast, which opens the challenge detail.
      if(item.isTrainingProgram) {
        view.showMessage(item.id);
      } else {
        view.showToast(item.id);
      }
    }).subscribe());
  }

  private void bindSubscriptionClicks() {
    // Each tap shows loading and runs actionSource; flatMapSingle lets several taps be in flight
    // at once.
    addDisposable(view.subscriptionClicks()
            .doOnNext(clicked -> view.showLoading())
            .flatMapSingle(item -> actionSource.execute(null)
                    .doOnSuccess(isRefreshing -> {
                      ChallengeItem challenge = (ChallengeItem) item;
                      view.hideLoading();
                      if(!challenge.isTrainingProgram) {
                        // Checked first, so a true result shows the limit dialog even for a locked
                        // challenge.
                        if ((Boolean) isRefreshing) {
                          view.showError(new ErrorDisplayBuilder()
                                  .setTitle(context.getString(R.string.reached_the_limit_title))
                                  .setMessage(context.getString(R.string.reached_the_limit_message))
                                  .setDisplayType(ErrorDisplayType.SHOW_DIALOG_WITH_MESSAGE)
                          );
                        } else if(challenge.isLocked && !challenge.isStandalone) {
                          // Only locked challenges that are not standalone send the user to the
                          // store.
                          view.openStore();
                        } else {
                          view.showToast(challenge.id);
                        }
                      } else {
                        view.showMessage(challenge.id);
                      }
                    })
            )
            .subscribe(result -> {
            }, error -> {
              view.hideLoading();
              view.showError(errorMapper.map((Throwable) error));
              // The error ended the previous chain, so subscribing again keeps later taps working;
              // each retry adds another disposable.
              bindSubscriptionClicks();
            })
    );
  }
}
