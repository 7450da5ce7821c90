/*
 * Drives the training program steps screen: the constructor stores the view and use cases, then
 * subscribes to the view's event streams and registers each subscription through addDisposable.
 * The load stream fetches the program and its step list, builds a StepGroup that includes any
 * in-flight saves, caches it and binds it. bindSteps then compares how many items are selectable
 * with the item count to start a completed or half-completed flow. Shared flags decide whether a
 * load refetches or rebinds the cache: isIdle and hasLoadedSteps force a fetch, and refreshPending
 * suppresses the completion checks. Step saves are tracked in pendingSteps, so an exit request
 * during a save asks for confirmation first.
 */
package com.quabenex.presentation.scene.training_program.detail.steps;

import com.quabenex.R;
import mvp.BasePresenter;


import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import android.content.Context;

import app.training.ProgramCountSyncUseCase;
import app.training.ProgramDeleteUseCase;
import app.training.ProgramDetailLoader;
import app.training.ProgramDetailUseCase;
import app.training.ProgramExportUseCase;
import app.training.ProgramListUseCase;
import app.training.ProgramLookupUseCase;
import app.training.ProgramPlanUseCase;
import app.training.ProgramSearchUseCase;
import app.training.ProgramStepSaver;
import app.training.ProgramSummaryLoader;
import app.training.ProgramUpdateUseCase;
import app.training.ProgramVolumeUseCase;
import app.training.StepTitleLoader;

import java.util.ArrayList;
import java.util.List;
import com.annimon.stream.Stream;
import com.quabenex.domain.model.TrainingProgram;
import com.quabenex.domain.model.TrainingProgramStep;

import errors.ErrorDialogBuilder;
import errors.ErrorDisplayType;
import errors.ErrorMapper;

public class TrainingProgramStepsPresenter extends BasePresenter {

    private final Context context;
    private final DescriptionItem view;
    private final ProgramStepsBuilder stepGroupBuilder;
    private final ProgramListUseCase stepsLoader;
    /**
     * Started alongside the completed flow in bindSteps; its result is not awaited.
     */
    private final ProgramSummaryLoader removeProgramUseCase;
    private final ProgramUpdateUseCase programStepsUseCase;
    private final ProgramDeleteUseCase confirmUseCase;
    private final ProgramSearchUseCase checkUseCase;
    /**
     * Returned in the completed flow, so loading hides only after it finishes.
     */
    private final ProgramDetailUseCase deleteStepUseCase;
    private final ProgramCountSyncUseCase finishUseCase;
    private final ProgramStepSaver saveStepUseCase;
    private final ErrorMapper errorMapper;
    private final ProgramVolumeUseCase timerUseCase;
    /**
     * Used on step clicks to look up a step before opening its execution.
     */
    private final ProgramLookupUseCase renameUseCase;
    private final ProgramPlanUseCase stepDetailUseCase;
    private final StepTitleLoader updateProgramUseCase;
    /**
     * Used for deleteStream requests; on success the step is marked not downloaded.
     */
    private final ProgramDetailLoader reorderUseCase;
    /**
     * Gives the Boolean check that starts each load and decides between refetching and rebinding.
     */
    private final ProgramExportUseCase stepCheckUseCase;
    /**
     * Set from every load emission; try-again clicks reuse it, and the use cases in bindSteps read
     * it.
     */
    private String programId;
    /**
     * The last successfully built group, rebound when a load does not refetch; it stays null until
     * the first successful build.
     */
    private StepGroup steps;
    /**
     * Raw list of AdapterState values whose saves are in flight; it is created lazily and passed
     * to the builder so that rebuilt groups can account for them.
     */
    private List pendingSteps;
    /**
     * False until the first successful build; a false result from checkUseCase resets it so the
     * next load refetches.
     */
    private boolean hasLoadedSteps = false;
    /**
     * Starts true; try again, a coupon or a program click sets it, and a successful build clears
     * it. While it is true, loads refetch.
     */
    private boolean isIdle = true;
    /**
     * Starts true, so the first bind skips the completion checks; createStream sets it again, and
     * each bind in the load stream clears it afterwards.
     */
    private Boolean refreshPending = true;

    public TrainingProgramStepsPresenter(Context context,
                                  ProgramStepsBuilder stepGroupBuilder,
                                  ProgramUpdateUseCase programStepsUseCase,
                                  ProgramListUseCase stepsLoader,
                                  ProgramDeleteUseCase confirmUseCase,
                                  ProgramSearchUseCase checkUseCase,
                                  StepTitleLoader updateProgramUseCase,
                                  ProgramDetailUseCase deleteStepUseCase,
                                  ProgramCountSyncUseCase finishUseCase,
                                  ProgramStepSaver saveStepUseCase,
                                  ProgramSummaryLoader removeProgramUseCase,
                                  ProgramDetailLoader reorderUseCase,
                                  DescriptionItem view,
                                  ProgramExportUseCase stepCheckUseCase,
                                  ProgramPlanUseCase stepDetailUseCase,
                                  ProgramVolumeUseCase timerUseCase,
                                  ProgramLookupUseCase renameUseCase,
                                  ErrorMapper errorMapper) {

        this.context = context;
        this.view = view;
        this.stepGroupBuilder = stepGroupBuilder;
        this.stepsLoader = stepsLoader;
        this.removeProgramUseCase = removeProgramUseCase;
        this.programStepsUseCase = programStepsUseCase;
        this.confirmUseCase = confirmUseCase;
        this.checkUseCase = checkUseCase;
        this.deleteStepUseCase = deleteStepUseCase;
        this.saveStepUseCase = saveStepUseCase;
        this.finishUseCase = finishUseCase;
        this.timerUseCase = timerUseCase;
        this.updateProgramUseCase = updateProgramUseCase;
        this.stepCheckUseCase = stepCheckUseCase;
        this.errorMapper = errorMapper;
        this.reorderUseCase = reorderUseCase;
        this.stepDetailUseCase = stepDetailUseCase;
        this.renameUseCase = renameUseCase;

        // Called last because it calls the view's stream methods at once and needs view already
        // assigned.
        bindEvents();
    }

    /**
     * Creates the list on first use; a state added twice stays in the list twice, and each remove
     * drops one equal occurrence.
     */
    private void addPendingStep(AdapterState e) {
        if (pendingSteps == null) {
            pendingSteps = new ArrayList();
        }
        pendingSteps.add(e);
    }

    /**
     * A null list means nothing was ever added, so there is nothing to remove.
     */
    private void removePendingStep(AdapterState e) {
        if (pendingSteps == null) {
            return;
        }

        pendingSteps.remove(e);
    }

    /**
     * False both before the first add and once every added state has been removed again.
     */
    private boolean hasPendingSteps() {
        return pendingSteps != null && pendingSteps.size() > 0;
    }

    /**
     * flatMapCompletable subscribes to each inner request as its event arrives, so rapid events
     * can run overlapping requests; the request chains swallow their errors per event so that one
     * failure does not end the stream.
     */
    private void bindEvents() {

        {
            {
                // Only marks that the next bind must skip the completion checks; it starts no
                // load.
                addDisposable(view.createStream()
                        .doOnNext(e -> refreshPending = true)
                        .subscribe()
                );
            }

            {
                // Emissions are cast to String, so this stream must carry URL strings.
                addDisposable(view.additionalClicks()
                        .doOnNext(e -> view.openUrl((String) e))
                        .subscribe()
                );
            }

            {
                // Each coupon code shows loading and runs a plan request; on success isIdle is set
                // so the next load refetches the program. The inner onErrorComplete keeps one
                // failed code from ending the stream.
                addDisposable(view.couponCodeStream()
                        .doOnNext(it -> view.showLoading())
                        .flatMapCompletable(e -> stepDetailUseCase.execute(new ProgramPlanUseCase.ProgramPlanRequest((String) e))
                                .doOnComplete(() -> {
                                    isIdle = true;
                                    view.onCouponInserted();
                                })
                                .doOnError(t -> view.showError(errorMapper.map(t)
                                        .displayType(ErrorDisplayType.SHOW_TOAST)))
                                .onErrorComplete()
                        )
                        .onErrorComplete()
                        .subscribe()
                );
            }

            {
                // Emissions must be Long ids for the volume request; on success isIdle is set so
                // the next load refetches, and then the share flow opens.
                addDisposable(view.programClicks()
                        .doOnNext(it -> view.showLoading())
                        .flatMapCompletable(e -> timerUseCase.execute(new ProgramVolumeUseCase.ProgramVolumeRequest((Long) e))
                                .doOnComplete(() -> {
                                    isIdle = true;
                                    view.shareProgram();
                                })
                                .doOnError(t -> view.showError(errorMapper.map(t)
                                        .displayType(ErrorDisplayType.SHOW_TOAST)))
                                .onErrorComplete()
                        )
                        .onErrorComplete()
                        .subscribe()
                );
            }

            {
                addDisposable(view.selfieClicks()
                        .doOnNext(e -> view.openCamera())
                        .subscribe()
                );
            }

            {
                // Looks up the clicked step by program and step id, then opens its execution with
                // the returned step's id; ignoreElement drops the step so the Single fits
                // flatMapCompletable.
                addDisposable(view.stepClicks()
                        .doOnNext(it -> view.showLoading())
                        .flatMapCompletable(e -> renameUseCase
                                .execute(new ProgramLookupUseCase.ProgramLookupRequest(((AdapterState) e).programId, ((AdapterState) e).stepId))
                                .doOnSuccess(step -> {
                                    view.hideLoading();
                                    view.openExecution(((TrainingProgramStep) step).id);
                                })
                                .doOnError(t -> view.showError(errorMapper.map(t)
                                        .displayType(ErrorDisplayType.SHOW_TOAST)))
                                .ignoreElement()
                                .onErrorComplete()
                        )
                        .subscribe()
                );
            }

            {
                // Routes by download state: downloaded steps get a delete confirmation, and all
                // others go to view.onRemoveStep.
                addDisposable(view.downloadClicks()
                        .doOnNext(e -> {
                            if (((AdapterState) e).downloaded) {
                                view.showDeleteDialog((AdapterState) e);
                            } else {
                                view.onRemoveStep((AdapterState) e);
                            }
                        })
                        .subscribe()
                );
            }

            {
                addDisposable(view.seeTestimonyClicks()
                        .doOnNext(e -> view.openTestimony((String) e))
                        .subscribe()
                );
            }

            {
                addDisposable(view.titleClicks()
                        .doOnNext(e -> view.showInputDialog())
                        .subscribe()
                );
            }

            {
                addDisposable(view.stepSecondaryClicks()
                        .doOnNext(e -> view.showInfoDialog())
                        .subscribe()
                );
            }

            {
                // An exit request is confirmed by dialog only while a save from removeStream is
                // still in flight.
                addDisposable(view.addStream()
                        .doOnNext(e -> {
                            if (hasPendingSteps()) {
                                view.showExitDialog();
                            } else {
                                view.onExitRequested();
                            }
                        })
                        .subscribe()
                );
            }

            {
                // Failures are handled per click, so later uncheck clicks are still handled.
                addDisposable(view.deleteStream()
                        .flatMapCompletable(e -> reorderUseCase.execute(new ProgramDetailLoader.ProgramDetailRequest(((AdapterState) e).programId, ((AdapterState) e).stepId))
                                .doOnComplete(() -> view.updateStepDownload((AdapterState) e, false))
                                .doOnError(t -> {
                                    // The step keeps its downloaded state here, because
                                    // updateStepDownload runs only on completion.
                                    view.showError(errorMapper.map(t)
                                            .displayType(ErrorDisplayType.SHOW_TOAST));
                                })
                                .onErrorComplete()
                        )
                        .onErrorComplete()
                        .subscribe()
                );
            }

            {
                // Saves a step's detail under its program and step id, then marks the step
                // downloaded.
                addDisposable(view.removeStream()
                        .flatMapCompletable(e -> {

                            // Registered before the save is subscribed, so an exit request during
                            // the save sees it and a load during the save passes it to the
                            // builder.
                            addPendingStep((AdapterState) e);
                            return saveStepUseCase.execute(new ProgramStepSaver.StepSaveRequest(((AdapterState) e).detail, ((AdapterState) e).programId, ((AdapterState) e).stepId))
                                    .doOnComplete(() -> {
                                        // Removed on both outcomes, so a finished or failed save
                                        // no longer counts as pending.
                                        removePendingStep((AdapterState) e);
                                        view.updateStepDownload((AdapterState) e, true);
                                    })
                                    .doOnError(t -> {
                                        removePendingStep((AdapterState) e);
                                        view.showError(errorMapper.map(t)
                                                .displayType(ErrorDisplayType.SHOW_TOAST));
                                    })
                                    .onErrorComplete();
                        })
                        .subscribe()
                );
            }

            // LOAD
            {
                // "Try again" loads the program again, marked to fetch rather than re-bind the cached steps.
                addDisposable(Observable.merge(view.loadStream(), view.tryAgainClicks().doOnNext(e -> isIdle = true).map(e -> programId))
                        .doOnNext(it -> programId = (String) it)
                        .flatMapCompletable(it -> stepCheckUseCase.execute(new ProgramExportUseCase.ProgramExportRequest((String) it))
                                .flatMapCompletable(ready -> {
                                    // Each loaded id, or the current id on try again, first goes
                                    // through stepCheckUseCase; errors in this chain are swallowed
                                    // per emission so later loads still run.
                                    view.showLoading();

                                    // Example: the first load fetches because hasLoadedSteps is
                                    // false. After a successful fetch isIdle is false, so a later
                                    // load whose check returns false rebinds the cache, until try
                                    // again, a coupon or a program click sets isIdle again.
                                    if ((Boolean) ready || !hasLoadedSteps || isIdle) {
                                        // If this call fails, the warning dialog is shown and the
                                        // error skips the zip below, ending at the onErrorComplete
                                        // that follows this flatMap.
                                        return updateProgramUseCase.execute(new StepTitleLoader.TitleRequest(programId))
                                                .doOnError(t -> view.showError(new ErrorDialogBuilder()
                                                        .displayType(ErrorDisplayType.SHOW_DIALOG_WITH_MESSAGE)
                                                        .title(context.getString(R.string.warning_title))
                                                        .message(context.getString(R.string.training_program_title_updated))))
                                                .andThen(
                                                        Single.zip(
                                                                programStepsUseCase.execute(new ProgramUpdateUseCase.ProgramUpdateRequest(programId)),
                                                                stepsLoader.execute(new ProgramListUseCase.ProgramListRequest(programId)).onErrorReturnItem(new ArrayList()),
                                                                (a, b) -> stepGroupBuilder.build((TrainingProgram) a, (List) b, pendingSteps)
                                                        ).doOnSuccess(steps -> {
                                                                    // A failed step list has already become an empty
                                                                    // list in the zip, so it does not reach the
                                                                    // toast-and-back error; on success the group is
                                                                    // cached and both fetch flags are updated.
                                                                    hasLoadedSteps = true;
                                                                    isIdle = false;
                                                                    this.steps = (StepGroup) steps;
                                                                    bindSteps((StepGroup) steps);
                                                                    // Cleared after bindSteps, so that bind still sees
                                                                    // the previous value: the first bind, and any bind
                                                                    // after a createStream emission, skips the
                                                                    // completion checks.
                                                                    refreshPending = false;
                                                                }
                                                        ).doOnError(t -> view.showError(errorMapper.map(t)
                                                                .displayType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK)))
                                                        .ignoreElement()
                                                        .onErrorComplete()
                                                );
                                    }

                                    // Reached only when no fetch is needed; the cached group is
                                    // rebound with the current refreshPending value.
                                    view.hideLoading();
                                    bindSteps(steps);
                                    refreshPending = false;
                                    return Completable.complete();
                                })
                                .onErrorComplete()
                        )
                        .subscribe()
                );
            } // END LOAD
        }
    }

    /**
     * Shows the group, then, unless a refresh is pending, picks a flow: all items selectable
     * starts the completed flow, exactly half rounded up starts the half-completed flow, and
     * anything else just hides loading.
     */
    private void bindSteps(StepGroup items) {
        // A null group or list returns before any view call.
        if(items == null || items.items == null) return;
        view.onProgramLoaded(items);

        // Example: 5 items give showing 2 + 1 = 3, 4 items give 2, and 0 items give 0.
        int size = items.items.size();
        // half of the items, rounded up
        int showing = (size / 2) + (size % 2 == 0 ? 0 : 1);

        // Returning here for an empty list also keeps it away from allMatch, which is true for an
        // empty stream.
        if (refreshPending || size <= 0) {
            view.hideLoading();
            return;
        }

        // With a single item showing is 1, so one selectable item takes this branch and not the
        // half branch.
        if (Stream.of(items.items).allMatch(e -> ((StepItem) e).selectable)) {
            addDisposable(confirmUseCase.execute(new ProgramDeleteUseCase.ProgramDeleteRequest(programId))
                    .flatMapCompletable(success -> {
                        // Only a false result starts the completed flow; the summary request runs
                        // as its own subscription, while the detail request is returned, so
                        // loading hides only after it finishes.
                        if (!(Boolean) success) {
                            view.openCompleted(programId);
                            addDisposable(removeProgramUseCase
                                    .execute(new ProgramSummaryLoader.ProgramSummaryRequest(programId))
                                    .subscribe());
                            return deleteStepUseCase
                                    .execute(new ProgramDetailUseCase.ProgramDetailRequest(programId));
                        }
                        return Completable.complete();
                    })
                    .subscribe(() -> view.hideLoading())
            );
            // Returning keeps the hideLoading at the end from running before the use case
            // completes.
            return;
        }

        // Example: 5 items with 3 selectable match showing 3; with 4 selectable, neither branch
        // applies.
        if (Stream.of(items.items).filter(e -> ((StepItem) e).selectable).count() == showing) {
            addDisposable(checkUseCase.execute(new ProgramSearchUseCase.ProgramSearchRequest(programId))
                    .flatMapCompletable(success -> {
                        if (!(Boolean) success) {
                            // Cleared so the next load refetches the program instead of rebinding
                            // the cache.
                            hasLoadedSteps = false;
                            view.openHalfCompleted(programId);
                            return finishUseCase
                                    .execute(new ProgramCountSyncUseCase.ProgramCountSyncRequest(programId));
                        }
                        return Completable.complete();
                    })
                    .subscribe(() -> view.hideLoading())
            );
            return;
        }

        // Reached when the selectable count is neither the full size nor exactly showing,
        // including zero selectable.
        view.hideLoading();
    }
}
