package com.quabenex.presentation.scene.training_program.detail.steps;

import mvp.BasePresenter;


import X5.b_2;
import X5.o_2;
import X5.t_2;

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

/**
 * Presenter for the steps list of one training program. It wires every view event stream in the
 * constructor, and each subscription is registered through addDisposable so it is tied to the
 * presenter's lifetime.
 */
public class TrainingProgramStepsPresenter extends BasePresenter {

    private final Context context;
    private final DescriptionItem view;
    private final ProgramStepsBuilder stepGroupBuilder;
    private final ProgramListUseCase stepsLoader;
    private final ProgramSummaryLoader removeProgramUseCase;
    private final ProgramUpdateUseCase programStepsUseCase;
    private final ProgramDeleteUseCase confirmUseCase;
    private final ProgramSearchUseCase checkUseCase;
    private final ProgramDetailUseCase deleteStepUseCase;
    private final ProgramCountSyncUseCase finishUseCase;
    private final ProgramStepSaver saveStepUseCase;
    private final ErrorMapper errorMapper;
    private final ProgramVolumeUseCase timerUseCase;
    private final ProgramLookupUseCase renameUseCase;
    private final ProgramPlanUseCase stepDetailUseCase;
    private final StepTitleLoader updateProgramUseCase;
    private final ProgramDetailLoader reorderUseCase;
    private final ProgramExportUseCase stepCheckUseCase;
    /**
     * Set from the latest load request. Later calls to the use cases read this field rather than
     * the lambda argument.
     */
    private String programId;
    /**
     * The last group that was built. It is re-bound when a load skips fetching, and it stays null
     * until the first successful fetch.
     */
    private StepGroup steps;
    /**
     * Steps whose save call is still running. The list is created lazily, so null and empty both
     * mean nothing is pending.
     */
    private List pendingSteps;
    /**
     * Reset to false after a stage completes, which forces the next load to fetch again.
     */
    private boolean hasLoadedSteps = false;
    /**
     * Starts true so the first load fetches. Plan and timer changes set it back to true before
     * reloading.
     */
    private boolean isIdle = true;
    /**
     * While this is true, bindSteps only shows the steps and skips the completion checks. A
     * successful load clears it.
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

        // Subscriptions start here, so every collaborator field must already be assigned.
        bindEvents();
    }

    /**
     * Duplicates are allowed. A step clicked twice is added twice, and each completion removes
     * only one entry.
     */
    private void addPendingStep(AdapterState e) {
        if (pendingSteps == null) {
            pendingSteps = new ArrayList();
        }
        pendingSteps.add(e);
    }

    /**
     * Removing a step that was never added, or removing before any add, does nothing.
     */
    private void removePendingStep(AdapterState e) {
        if (pendingSteps == null) {
            return;
        }

        pendingSteps.remove(e);
    }

    private boolean hasPendingSteps() {
        return pendingSteps != null && pendingSteps.size() > 0;
    }

    private void bindEvents() {

        {
            {
                addDisposable(view.createStream()
                        .p(e -> refreshPending = true)
                        .U()
                );
            }

            {
                addDisposable(view.additionalClicks()
                        .p(e -> view.openUrl((String) e))
                        .U()
                );
            }

            {
                // The loading indicator is shown before the use case runs. Success sets isIdle and
                // reloads, so the next load refetches the program.
                addDisposable(view.couponCodeStream()
                        .p(it -> view.showLoading())
                        .y(e -> stepDetailUseCase.execute(new ProgramPlanUseCase.ProgramPlanRequest((String) e))
                                .l(() -> {
                                    isIdle = true;
                                    view.onCouponInserted();
                                })
                                .m(t -> view.showError(errorMapper.map(t)
                                        .displayType(ErrorDisplayType.SHOW_TOAST)))
                                .w()
                        )
                        .w()
                        .A()
                );
            }

            {
                addDisposable(view.programClicks()
                        .p(it -> view.showLoading())
                        .y(e -> timerUseCase.execute(new ProgramVolumeUseCase.ProgramVolumeRequest((Long) e))
                                .l(() -> {
                                    isIdle = true;
                                    view.shareProgram();
                                })
                                .m(t -> view.showError(errorMapper.map(t)
                                        .displayType(ErrorDisplayType.SHOW_TOAST)))
                                .w()
                        )
                        .w()
                        .A()
                );
            }

            {
                addDisposable(view.selfieClicks()
                        .p(e -> view.openCamera())
                        .U()
                );
            }

            {
                addDisposable(view.stepClicks()
                        .p(it -> view.showLoading())
                        .y(e -> renameUseCase
                                .execute(new ProgramLookupUseCase.ProgramLookupRequest(((AdapterState) e).programId, ((AdapterState) e).stepId))
                                .i(step -> {
                                    view.hideLoading();
                                    view.openExecution(((TrainingProgramStep) step).id);
                                })
                                .h(t -> view.showError(errorMapper.map(t)
                                        .displayType(ErrorDisplayType.SHOW_TOAST)))
                                .E()
                                .w()
                        )
                        .A()
                );
            }

            {
                addDisposable(view.downloadClicks()
                        .p(e -> {
                            if (((AdapterState) e).downloaded) {
                                view.showDeleteDialog((AdapterState) e);
                            } else {
                                view.onRemoveStep((AdapterState) e);
                            }
                        })
                        .U()
                );
            }

            {
                addDisposable(view.seeTestimonyClicks()
                        .p(e -> view.openTestimony((String) e))
                        .U()
                );
            }

            {
                addDisposable(view.titleClicks()
                        .p(e -> view.showInputDialog())
                        .U()
                );
            }

            {
                addDisposable(view.stepSecondaryClicks()
                        .p(e -> view.showInfoDialog())
                        .U()
                );
            }

            {
                // Back is blocked while any step save is still running, so the user is warned
                // instead of losing the save.
                addDisposable(view.addStream()
                        .p(e -> {
                            if (hasPendingSteps()) {
                                view.showExitDialog();
                            } else {
                                view.onExitRequested();
                            }
                        })
                        .U()
                );
            }

            {
                // Failures are handled per click, so later uncheck clicks are still handled.
                addDisposable(view.deleteStream()
                        .y(e -> reorderUseCase.execute(new ProgramDetailLoader.ProgramDetailRequest(((AdapterState) e).programId, ((AdapterState) e).stepId))
                                .l(() -> view.updateStepDownload((AdapterState) e, false))
                                .m(t -> {
                                    view.showError(errorMapper.map(t)
                                            .displayType(ErrorDisplayType.SHOW_TOAST));
                                })
                                .w()
                        )
                        .w()
                        .A()
                );
            }

            {
                addDisposable(view.removeStream()
                        .y(e -> {

                            // The step is recorded before the save starts, so a back press during
                            // the save sees it. It is removed on both success and failure so the
                            // warning cannot stick.
                            addPendingStep((AdapterState) e);
                            return saveStepUseCase.execute(new ProgramStepSaver.StepSaveRequest(((AdapterState) e).detail, ((AdapterState) e).programId, ((AdapterState) e).stepId))
                                    .l(() -> {
                                        removePendingStep((AdapterState) e);
                                        view.updateStepDownload((AdapterState) e, true);
                                    })
                                    .m(t -> {
                                        removePendingStep((AdapterState) e);
                                        view.showError(errorMapper.map(t)
                                                .displayType(ErrorDisplayType.SHOW_TOAST));
                                    })
                                    .w();
                        })
                        .A()
                );
            }

            // LOAD
            {
                // "Try again" loads the program again, marked to fetch rather than re-bind the cached steps.
                addDisposable(o_2.M(view.loadStream(), view.tryAgainClicks().p(e -> isIdle = true).L(e -> programId))
                        .p(it -> programId = (String) it)
                        .y(it -> stepCheckUseCase.execute(new ProgramExportUseCase.ProgramExportRequest((String) it))
                                .m(ready -> {
                                    view.showLoading();

                                    // Fetch again if the check reports ready, if nothing has
                                    // loaded yet, or if a plan or timer change marked the data
                                    // stale. Otherwise the cached steps are re-bound.
                                    if ((Boolean) ready || !hasLoadedSteps || isIdle) {
                                        // A title failure shows a dialog, and the program and step
                                        // fetches are chained after it.
                                        return updateProgramUseCase.execute(new StepTitleLoader.TitleRequest(programId))
                                                .m(t -> view.showError(new ErrorDialogBuilder()
                                                        .displayType(ErrorDisplayType.SHOW_DIALOG_WITH_MESSAGE)
                                                        .title(context.getString(2131952063))
                                                        .message(context.getString(2131953456))))
                                                .d(
                                                        t_2.K(
                                                                programStepsUseCase.execute(new ProgramUpdateUseCase.ProgramUpdateRequest(programId)),
                                                                stepsLoader.execute(new ProgramListUseCase.ProgramListRequest(programId)).w(new ArrayList()),
                                                                (a, b) -> stepGroupBuilder.build((TrainingProgram) a, (List) b, pendingSteps)
                                                        ).i(steps -> {
                                                                    // These flags are set before bindSteps because
                                                                    // bindSteps reads hasLoadedSteps and refreshPending.
                                                                    // refreshPending is cleared only afterwards, so a
                                                                    // refresh-triggered load skips the completion
                                                                    // checks.
                                                                    hasLoadedSteps = true;
                                                                    isIdle = false;
                                                                    this.steps = (StepGroup) steps;
                                                                    bindSteps((StepGroup) steps);
                                                                    refreshPending = false;
                                                                }
                                                        ).h(t -> view.showError(errorMapper.map(t)
                                                                .displayType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK)))
                                                        .E()
                                                        .w()
                                                );
                                    }

                                    // Cached path. If steps is still null, bindSteps returns
                                    // without binding anything.
                                    view.hideLoading();
                                    bindSteps(steps);
                                    refreshPending = false;
                                    return b_2.h();
                                })
                                .w()
                        )
                        .A()
                );
            } // END LOAD
        }
    }

    /**
     * Binds the group to the view and then decides between two follow-ups: program completion, or
     * stage completion when exactly half of the items, rounded up, are selectable.
     */
    private void bindSteps(StepGroup items) {
        if(items == null || items.items == null) return;
        view.onProgramLoaded(items);

        int size = items.items.size();
        // half of the items, rounded up
        int showing = (size / 2) + (size % 2 == 0 ? 0 : 1);

        // Nothing to evaluate for an empty list or while a refresh is pending.
        if (refreshPending || size <= 0) {
            view.hideLoading();
            return;
        }

        // When every item is selectable, the program-level check runs. A false result marks the
        // program completed, starts the summary call on its own, and then runs the detail call.
        if (Stream.of(items.items).allMatch(e -> ((StepItem) e).selectable)) {
            addDisposable(confirmUseCase.execute(new ProgramDeleteUseCase.ProgramDeleteRequest(programId))
                    .m(success -> {
                        if (!(Boolean) success) {
                            view.openCompleted(programId);
                            addDisposable(removeProgramUseCase
                                    .execute(new ProgramSummaryLoader.ProgramSummaryRequest(programId))
                                    .A());
                            return deleteStepUseCase
                                    .execute(new ProgramDetailUseCase.ProgramDetailRequest(programId));
                        }
                        return b_2.h();
                    })
                    .B(() -> view.hideLoading())
            );
            return;
        }

        // Reached only when not every item is selectable. The count must equal half exactly, so
        // for 5 items with 4 selectable this check does not fire.
        if (Stream.of(items.items).filter(e -> ((StepItem) e).selectable).count() == showing) {
            addDisposable(checkUseCase.execute(new ProgramSearchUseCase.ProgramSearchRequest(programId))
                    .m(success -> {
                        if (!(Boolean) success) {
                            // Cleared so the next load request fetches fresh steps after the stage
                            // completes.
                            hasLoadedSteps = false;
                            view.openHalfCompleted(programId);
                            return finishUseCase
                                    .execute(new ProgramCountSyncUseCase.ProgramCountSyncRequest(programId));
                        }
                        return b_2.h();
                    })
                    .B(() -> view.hideLoading())
            );
            return;
        }

        view.hideLoading();
    }
}
