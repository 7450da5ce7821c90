/*
 * Drives the challenge steps screen: on construction it subscribes to the view's input streams and
 * answers each one with use-case calls and view updates. A challenge id emission loads schedule,
 * badges and access into a StepsResponse kept in lastResponse, and later refreshes replace its
 * steps list. bindSteps pushes each response to the view and, outside the first load, compares the
 * completed count with all steps and with half of them to open the completed or half-completed
 * screens. CompleteChallengeStep requests stay in pendingItems while they run, so a back event
 * asks for confirmation instead of leaving.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

import programs.ProgramsUseCase;

import app.challenge.usecase.ClaimChallengeReward;
import app.challenge.usecase.CompleteChallengeStep;
import app.challenge.usecase.FetchChallengeBadge;
import app.challenge.usecase.FetchChallengeDetail;
import app.challenge.usecase.FetchChallengeHistory;
import app.challenge.usecase.FetchChallengeSchedule;
import app.challenge.usecase.FetchChallengeStreak;
import app.challenge.usecase.FetchChallengeSummary;
import app.challenge.usecase.JoinChallenge;
import app.challenge.usecase.MarkChallengeDone;
import app.challenge.usecase.RemoveChallenge;
import app.challenge.usecase.UpdateChallengeTitle;

import contract.ChallengeStepsView;
import com.quabenex.presentation.scene.training_program.detail.steps.AdapterState;

import errors.ErrorDisplayBuilder;
import errors.ErrorDisplayType;
import errors.ErrorMapper;

import mvp.BasePresenter;

import reactive.ActionBuilder;
import io.reactivex.Observable;
import io.reactivex.Single;

import stream.ListStreams;

import android.content.Context;

import com.quabenex.R;
import com.quabenex.domain.model.ChallengeStep;

import java.util.ArrayList;
import java.util.List;

class ChallengeStepsPresenter extends BasePresenter {

    private final ChallengeStepsView view;
    private final ChallengeStepsMapper stepMapper;
    private final ProgramsUseCase stepsRepository;
    private final FetchChallengeBadge challengeRepository;
    private final FetchChallengeSchedule userRepository;
    private final ErrorMapper errorMapper;

    private final FetchChallengeSummary stepsReader;
    private final FetchChallengeHistory cache;

    private final JoinChallenge progressRepository;
    private final FetchChallengeDetail favoriteRepository;
    private final MarkChallengeDone joinRepository;

    private final FetchChallengeStreak unlockRepository;
    private final ClaimChallengeReward completeRepository;

    /**
     * Set by each challenge id emission and used by every later request.
     */
    private String challengeId;
    /**
     * Latest full response. Refreshes from removeClicks change its steps and completionPercent in
     * place instead of building a new response.
     */
    private StepsResponse lastResponse;

    /**
     * Becomes true after a successful load. The half-completed branch resets it, so the next id
     * emission reloads even when the history check returns false.
     */
    private boolean hasLoaded = false;

    /**
     * True from a loadStream event until the next response has been bound, so the first bind after
     * a load never triggers a milestone screen.
     */
    private Boolean firstLoad = Boolean.TRUE;

    /**
     * Raw list of AdapterState items whose CompleteChallengeStep request is still running; created
     * on the first add.
     */
    private List pendingItems;

    private final UpdateChallengeTitle refreshRepository;

    private final CompleteChallengeStep leaveRepository;

    private final RemoveChallenge startRepository;

    private final Context context;


    ChallengeStepsPresenter(ChallengeStepsMapper stepMapper,
                            FetchChallengeBadge challengeRepository,
                            FetchChallengeSchedule userRepository,
                            FetchChallengeSummary itemsRepository,
                            FetchChallengeHistory cacheRepository,
                            JoinChallenge joinRepository,
                            ChallengeStepsView view,
                            FetchChallengeDetail subscribeRepository,
                            MarkChallengeDone subscribeRemoveRepository,
                            ProgramsUseCase stepsRepository,
                            FetchChallengeStreak unlockRepository,
                            ClaimChallengeReward openRepository,
                            ErrorMapper errorMapper,
                            UpdateChallengeTitle refreshRepository,
                            CompleteChallengeStep leaveRepository,
                            RemoveChallenge startRepository,
                            Context context) {
        this.stepMapper = stepMapper;
        this.stepsRepository = stepsRepository;
        this.challengeRepository = challengeRepository;
        this.userRepository = userRepository;
        this.errorMapper = errorMapper;

        this.stepsReader = itemsRepository;
        this.cache = cacheRepository;
        this.progressRepository = joinRepository;
        this.view = view;
        this.favoriteRepository = subscribeRepository;
        this.joinRepository = subscribeRemoveRepository;

        this.unlockRepository = unlockRepository;
        this.completeRepository = openRepository;
        this.refreshRepository = refreshRepository;
        this.leaveRepository = leaveRepository;
        this.startRepository = startRepository;
        this.context = context;

        // Subscriptions start here, so the view's stream methods must already work while the
        // presenter is being built.
        bindStreams();
    }

    private void bindStreams() {
        addDisposable(view.loadStream().doOnNext(empty -> {
            firstLoad = Boolean.TRUE;
        }).subscribe());

        addDisposable(view.completeClicks().doOnNext(url -> {
            view.openUrl(url);
        }).subscribe());

        addDisposable(view.leaveClicks().doOnNext(title -> {
            view.showError();
        }).subscribe());

        // For each id, the id is stored and the history use case is asked for a Boolean that
        // decides whether to reload.
        addDisposable(view.challengeIdStream().flatMap(id -> {
            challengeId = id;

            return cache.execute(new FetchChallengeHistory.Params(id))
                .toObservable();
        }).flatMap(hasData -> {
            // Example: on the first emission hasLoaded is false, so the steps load whatever the
            // history returns; after that, false skips the reload and true reloads.
            if (!(Boolean) hasData && hasLoaded) {
                // Do nothing
                return Observable.empty();
            } else {
                view.showProgress();

                // RemoveChallenge runs first, and schedule, badges and access are zipped by
                // stepMapper.buildModel only after it. Its doOnError shows a dialog but does not
                // consume the failure.
                ActionBuilder removeResult = ActionBuilder.from(startRepository.execute(new RemoveChallenge.Params(challengeId))
                    .doOnError(throwable -> {
                        view.showErrorDisplay(
                            new ErrorDisplayBuilder()
                                .type(ErrorDisplayType.SHOW_DIALOG_WITH_MESSAGE)
                                .title(context.getString(R.string.mainmessage_challengerm))
                                .message(context.getString(R.string.mainmessage_challengeunlock))
                        );
                    }));

                Single scheduleSingle = userRepository.execute(new FetchChallengeSchedule.Params(challengeId));

                // Badge errors become an empty list, so a badge failure alone does not fail the
                // load.
                Single badgesSingle = challengeRepository.execute(new FetchChallengeBadge.Params(challengeId))
                    .onErrorReturnItem(new ArrayList<>());

                // Called with null params. The result is the access flag that the tap path also
                // checks.
                Single accessSingle = stepsRepository.execute(null);

                return removeResult.andThen(Single.zip(scheduleSingle, badgesSingle, accessSingle, stepMapper::buildModel).toObservable());
            }
        }).subscribe(response -> {
            hasLoaded = true;
            lastResponse = (StepsResponse) response;

            bindSteps((StepsResponse) response);

            // Cleared only after bindSteps has run, so the bind for the first response after a
            // load still sees firstLoad as true.
            firstLoad = Boolean.FALSE;

        }, throwable -> view.showErrorDisplay(errorMapper.map(throwable).type(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK)))
        );

        // Each removal click shows progress, refetches badges and access, and maps them into a
        // fresh step list. A failed request shows a toast and ends empty, so the click stream
        // stays alive.
        addDisposable(view.removeClicks().doOnNext(remove -> view.showProgress()).flatMapMaybe(item -> {
            Single badgesSingle = challengeRepository.execute(new FetchChallengeBadge.Params(challengeId))
                .doOnSuccess(badges -> {
                    StepsResponse response = lastResponse;

                    if (response != null) {
                        ChallengeInfo info = response.challengeInfo;

                        if (info != null) {
                            // Side effect on the stored response: the header percent is recomputed
                            // from the new badges before the steps are replaced.
                            info.completionPercent = stepMapper.getCompletionPercent((List) badges);
                        }
                    }
                });

            Single accessSingle = stepsRepository.execute(null);

            return Single.zip(badgesSingle, accessSingle, stepMapper::mapSteps).toMaybe()
                .doOnError(throwable -> view.showErrorDisplay(errorMapper.map((Throwable) throwable).type(ErrorDisplayType.SHOW_TOAST)))
                .onErrorComplete();
        }).doOnError(throwable -> view.showErrorDisplay(errorMapper.map(throwable).type(ErrorDisplayType.SHOW_TOAST))
        ).share().subscribe(list -> {
            StepsResponse response = lastResponse;
            if (response != null) {
                // The new list replaces steps on the same response object. bindSteps then runs the
                // milestone checks again, now with firstLoad false unless a new load has begun.
                response.steps = (List) list;
            }

            bindSteps(response);

        }));

        // Taps fetch the step summary by id, and a failed fetch only shows a toast.
        // switchMapCompletable then drops any access check still running when a newer tap arrives,
        // so only the latest tap navigates.
        addDisposable(view.stepTapClicks().doOnNext(id -> view.showProgress()).flatMapMaybe(id -> {
            return ((Single<ChallengeStep>) stepsReader.execute(new FetchChallengeSummary.Params(id))).toMaybe()
                .doOnError(throwable -> view.showErrorDisplay(errorMapper.map(throwable).type(ErrorDisplayType.SHOW_TOAST)))
                .onErrorComplete();
        }).switchMapCompletable(step -> {
            return stepsRepository.execute(null).doOnSuccess(hasAccess -> {
                // Access granted, or a step with enableAccess, opens execution; otherwise the
                // plans screen opens. Progress is hidden in each of the three branches.
                if (hasAccess) {
                    view.hideProgress();
                    view.openChallengeExecution(step.id);
                } else {
                    if (step.enableAccess) {
                        view.hideProgress();
                        view.openChallengeExecution(step.id);
                    } else {
                        view.hideProgress();
                        view.openChallengeDetailWithPlans();
                    }
                }
            }).toCompletable()
                .doOnError(throwable -> view.showErrorDisplay(errorMapper.map(throwable).type(ErrorDisplayType.SHOW_TOAST)))
                .onErrorComplete();
        }).doOnError(throwable -> view.showErrorDisplay(errorMapper.map(throwable).type(ErrorDisplayType.SHOW_TOAST))
        ).cache().subscribe());

        // Show the confirm or the remove dialog for a changed step
        addDisposable(view.stepChanges().doOnNext(change -> {
            // downloaded comes from the adapter. True leads through the confirm dialog to
            // UpdateChallengeTitle, false leads through the remove dialog to
            // CompleteChallengeStep.
            if (change.downloaded) {
                view.showConfirm(change);
            } else {
                view.showRemoveStep(change);
            }
        }).subscribe());

        // Check if have pending items
        addDisposable(view.activityStream().doOnNext(empty -> {
            // Example: with one CompleteChallengeStep still running, a bus event shows the finish
            // dialog; with none running, the screen goes back directly.
            if (hasPendingItems()) {
                view.showFinish();
            } else {
                view.onNavigateBack();
            }
        }).subscribe());

        // switchMap cancels an unfinished title update when a new confirmation arrives. Success
        // calls updateStep with false; failure only shows a toast.
        addDisposable(view.confirmStream().switchMapCompletable(item -> {
            return refreshRepository.execute(new UpdateChallengeTitle.Params(item.programId, item.stepId))
                .doOnComplete(() -> {
                    view.updateStep(item, false);
                })
                .doOnError(throwable -> view.showErrorDisplay(errorMapper.map(throwable).type(ErrorDisplayType.SHOW_TOAST)))
                .onErrorComplete();
        }).cache().subscribe());

        // flatMap lets several CompleteChallengeStep requests run at once, each tracked in
        // pendingItems. Both outcomes remove the item before the row is updated: with true on
        // success, or with false plus a toast on failure.
        addDisposable(view.retryClicks().flatMapCompletable(item -> {
            // Keep the item pending until the request finishes
            addPendingItem(item);

            // Params carry detail, which the fragment extended with the challenge name, plus
            // programId and stepId.
            return leaveRepository.execute(new CompleteChallengeStep.Params(item.detail, item.programId, item.stepId))
                .doOnComplete(() -> {
                    removePendingItem(item);
                    view.updateStep(item, true);
                }).doOnError(throwable -> {
                    removePendingItem(item);
                    view.updateStep(item, false);

                    view.showErrorDisplay(errorMapper.map(throwable).type(ErrorDisplayType.SHOW_TOAST));
                }).onErrorComplete().cache();
        }).subscribe());
    }

    private void bindSteps(StepsResponse response) {
        // With no response or no step list, nothing is shown.
        if (response == null || response.steps == null) return;

        view.showSteps(response);

        int totalSteps = response.steps.size();
        // The tolerance is half the steps rounded up: 6 steps give 3, 5 steps give 2 + 1 = 3, and
        // 1 step gives 1.
        int toleranceSteps = totalSteps / 2;

        // If challenge has a odd number of steps add 1 more step to tolerance
        toleranceSteps += (totalSteps % 2 == 0) ? 0 : 1;

        // The milestone checks need a non-first load with at least one step. The second branch
        // runs only when not every step is completed.
        if (!firstLoad && totalSteps > 0 && ListStreams.of(response.steps).allMatch(step -> ((StepItem) step).completed)) {
            // All steps completed: the streak use case's Boolean decides. False opens the
            // completed screen, starts JoinChallenge as a separate subscription and waits for
            // ClaimChallengeReward before hiding progress; true only hides progress.
            addDisposable(unlockRepository.execute(new FetchChallengeStreak.Params(challengeId))
                .flatMapCompletable(isCompleted -> {
                    if (!(Boolean) isCompleted) {
                        view.openChallengeCompleted(challengeId);

                        addDisposable(progressRepository.execute(new JoinChallenge.Params(challengeId)).subscribe());

                        return completeRepository.execute(new ClaimChallengeReward.Params(challengeId));
                    } else {
                        return ActionBuilder.complete();
                    }
                })
                .subscribe(view::hideProgress));
        } else if (!firstLoad && totalSteps > 0 && ListStreams.of(response.steps).filter(step -> ((StepItem) step).completed).count() == toleranceSteps) {
            // If completed half of the list
            addDisposable(favoriteRepository.execute(new FetchChallengeDetail.Params(challengeId))
                .flatMapCompletable(isFavorite -> {
                    // The half branch needs the completed count to equal the tolerance exactly, so
                    // 4 of 6 completed does not trigger it; with 1 step the all-completed branch
                    // above takes precedence. When FetchChallengeDetail returns false, hasLoaded
                    // is reset, the half-completed screen opens, and MarkChallengeDone finishes
                    // before progress is hidden.
                    if (!(Boolean) isFavorite) {
                        hasLoaded = false;

                        view.openChallengeHalfCompleted(challengeId);

                        return joinRepository.execute(new MarkChallengeDone.Params(challengeId));
                    } else {
                        return ActionBuilder.complete();
                    }
                })
                .subscribe(view::hideProgress));
        } else
            view.hideProgress();
    }

    private boolean hasPendingItems() {
        // Null and empty both mean that nothing is pending.
        return pendingItems != null && pendingItems.size() > 0;
    }

    private void addPendingItem(AdapterState item) {
        if (pendingItems == null) {
            pendingItems = new ArrayList();
        }

        pendingItems.add(item);
    }

    private void removePendingItem(AdapterState item) {
        if (pendingItems == null) return;
        // Relies on AdapterState equality. If the item is not in the list, nothing is removed.
        pendingItems.remove(item);
    }
}
