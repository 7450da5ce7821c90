/*
 * Drives the training summary screen by running domain use cases and telling the view what to show
 * or open. loadSummary is the central path: it reads the environment type, combines the
 * environment, the player's gender and a setting for that type into a TrainingSummaryModel, and
 * maps failures to dialogs or an error display. selectEnvironment and changeEnvironment rerun it
 * after a type match. Other methods schedule, download, start or cancel a training, and all of
 * them except cancelSchedule register their subscriptions through addDisposable.
 */
package com.quabenex.presentation.scene.pto.training_summary;

import mvp.BasePresenter;

import errors.ErrorDisplayBuilder;
import errors.ErrorDisplayType;
import errors.ErrorMapper;

import settings.FlagUseCase;
import profile.GetPlayerGenderUseCase;
import app.flow.ToggleUseCase;

import io.reactivex.Single;

import app.flow.BatchFlushTask;
import app.flow.DisposeTask;
import usecase.ElapsedTimeUseCase;
import app.flow.EnvironmentMatchUseCase;
import app.flow.EnvironmentSettingTask;
import app.flow.EnvironmentTypeMatchUseCase;
import app.flow.EnvironmentTypeUseCase;
import app.flow.FallbackChainTask;
import app.flow.HeaderTask;
import app.flow.JoinTask;
import app.flow.ResetUseCase;
import app.flow.SeriesAmountUseCase;
import usecase.TrainingLocationUseCase;

import com.quabenex.domain.exception.NoEnvironmentTypeSelectedException;
import com.quabenex.domain.exception.NoTrainingAvailableException;
import com.quabenex.domain.exception.NotEnoughDiskSpaceException;
import com.quabenex.domain.exception.UnauthorizedException;
import com.quabenex.domain.model.Environment;

import java.util.Calendar;
import java.util.NoSuchElementException;

class TrainingSummaryPresenter extends BasePresenter {
    private final TrainingSummaryView view;
    private final DisposeTask disposeTask;
    private final FlagUseCase flagUseCase;
    private final JoinTask joinTask;
    private final BatchFlushTask batchFlushTask;
    private final HeaderTask headerTask;
    private final ResetUseCase resetUseCase;
    private final TrainingSummaryMapper mapper;
    private final ToggleUseCase toggleUseCase;
    private final ErrorMapper errorMapper;
    private final EnvironmentTypeUseCase environmentTypeUseCase;
    private final EnvironmentMatchUseCase environmentMatchUseCase;
    private final EnvironmentTypeMatchUseCase environmentTypeMatchUseCase;
    private final ElapsedTimeUseCase elapsedTimeUseCase;
    private final SeriesAmountUseCase seriesAmountUseCase;
    private final EnvironmentSettingTask environmentSettingTask;
    /**
     * Supplies the player's gender, the second input of the summary model.
     */
    private final GetPlayerGenderUseCase loadUseCase;
    private final FallbackChainTask fallbackChainTask;
    private final TrainingLocationUseCase trainingLocationUseCase;

    TrainingSummaryPresenter(
        TrainingSummaryView view,
        EnvironmentMatchUseCase environmentMatchUseCase,
        FallbackChainTask fallbackChainTask, FlagUseCase flagUseCase,
        ElapsedTimeUseCase elapsedTimeUseCase,
        GetPlayerGenderUseCase loadUseCase,
        EnvironmentSettingTask environmentSettingTask,
        TrainingSummaryMapper mapper,
        ResetUseCase resetUseCase,
        DisposeTask disposeTask,
        EnvironmentTypeMatchUseCase environmentTypeMatchUseCase,
        TrainingLocationUseCase trainingLocationUseCase,
        EnvironmentTypeUseCase environmentTypeUseCase,
        SeriesAmountUseCase seriesAmountUseCase,
        ToggleUseCase toggleUseCase,
        ErrorMapper errorMapper, JoinTask joinTask, BatchFlushTask batchFlushTask, HeaderTask headerTask
    ) {
        this.view = view;
        this.environmentMatchUseCase = environmentMatchUseCase;
        this.fallbackChainTask = fallbackChainTask;
        this.flagUseCase = flagUseCase;
        this.elapsedTimeUseCase = elapsedTimeUseCase;
        this.disposeTask = disposeTask;
        this.resetUseCase = resetUseCase;
        this.mapper = mapper;
        this.loadUseCase = loadUseCase;
        this.environmentSettingTask = environmentSettingTask;
        this.environmentTypeMatchUseCase = environmentTypeMatchUseCase;
        this.trainingLocationUseCase = trainingLocationUseCase;
        this.environmentTypeUseCase = environmentTypeUseCase;
        this.seriesAmountUseCase = seriesAmountUseCase;
        this.toggleUseCase = toggleUseCase;
        this.errorMapper = errorMapper;
        this.joinTask = joinTask;
        this.batchFlushTask = batchFlushTask;
        this.headerTask = headerTask;
    }

    void cancelSchedule() {
        // This subscription is not passed to addDisposable, so it is not tracked with the others.
        resetUseCase.execute(null).subscribe();
    }

    void downloadTraining(TrainingSummaryRequest request) {
        // With flag true, the method first asks whether an environment type is set; with flag
        // false, it sets the training location and then the series.
        if (request.flag) {
            addDisposable(
                environmentTypeUseCase.execute(mapper.environmentArgs(request))
                    .subscribe((isSet) -> {
                        boolean isSetValue = (Boolean) isSet;
                        // If a type is already set, the cancel dialog is shown and the method
                        // stops. Otherwise the series runs with the inverted flag, which is false
                        // here, and hides progress when done.
                        if (isSetValue) {
                            view.showCancelDialog();
                            return;
                        }

                        addDisposable(
                            seriesAmountUseCase.execute(mapper.seriesArgsWithFlag(request))
                            .subscribe(view::hideProgress)
                        );
                    }, (error) -> view.handleUiEvent(errorMapper.map((Throwable) error)))
            );
        } else {
            // execute for the series step is called while this chain is built, but andThen
            // subscribes to it only after the location step completes; its flag is true, the
            // inverse of this branch's false.
            addDisposable(
                trainingLocationUseCase.execute(mapper.trainingLocationArgs(request))
                    .andThen(seriesAmountUseCase.execute(mapper.seriesArgsWithFlag(request)))
                    .subscribe(
                        () -> {
                            view.hideProgress();
                            view.toggleOffline();
                        },
                        (error) -> {
                            ErrorDisplayBuilder errorDisplay = errorMapper.map((Throwable) error);

                            // Disk space errors keep the mapped message but are shown as a dialog
                            // instead of with the default display type.
                            if (error instanceof NotEnoughDiskSpaceException) {
                                errorDisplay.withType(ErrorDisplayType.SHOW_DIALOG_WITH_MESSAGE);
                            }

                            view.handleUiEvent(errorDisplay);
                        }
                    )
            );
        }
    }

    /**
     * Reloads the summary only once the type match completes, since loadSummary takes no arguments
     * and serves as the completion action.
     */
    void selectEnvironment(DataHolder request) {
        addDisposable(
            environmentTypeMatchUseCase.execute(mapper.typeMatchArgs(request))
                .subscribe(this::loadSummary)
        );
    }

    void resume() {
        if (view == null) {
            return;
        }

        addDisposable(fallbackChainTask.execute(null).subscribe((activated) -> {
            // A true result from the fallback chain asks the user to confirm; false does nothing.
            if ((Boolean) activated) {
                view.showConfirmDialog();
            }
        }));
    }

    void schedule() {
        if (view == null) {
            return;
        }

        addDisposable(
            flagUseCase.execute(null).subscribe((isFeatureOn) -> {
                // If the feature is off, the notification dialog is shown; if it is on, the date
                // and time picker is shown.
                if (!(Boolean) isFeatureOn) {
                    view.showNotificationDialog();
                } else {
                    view.showDateTimePicker();
                }
            })
        );
    }

    void showHowTo(boolean checked) {
        addDisposable(
            toggleUseCase.execute(null).subscribe((isIpEnabled) -> {
                if (view != null) {
                    // The toggle result picks the stream host and checked picks the path; a null
                    // toggle result fails in streamUrl when it is unboxed.
                    view.openVideo(mapper.streamUrl((Boolean) isIpEnabled, checked));
                }
            })
        );
    }

    void loadSummary() {
        if (view == null) {
            return;
        }

        // The success branch below hides this progress again.
        view.showProgress();

        addDisposable(
            disposeTask.execute(null)
                .flatMap((environmentType) ->
                        Single.zip(
                        environmentMatchUseCase.execute(null),
                        loadUseCase.execute(null),
                        environmentSettingTask.execute(new EnvironmentSettingTask.EnvironmentTypeRequest((Environment.Type) environmentType)),
                        mapper::toModel
                    )
                )
                .subscribe(
                    (model) -> {
                        if (view == null) {
                            return;
                        }

                        view.hideProgress();
                        view.showSummary((TrainingSummaryModel) model);
                    }, (error) -> {
                        if (view == null) {
                            return;
                        }

                        // Errors are checked in this order: no type selected opens the environment
                        // dialog, and no training available or NoSuchElementException opens the
                        // finish dialog. Unauthorized errors get no view call here, and anything
                        // else shows a toast and navigates back.
                        if (error instanceof NoEnvironmentTypeSelectedException) {
                            view.showEnvironmentDialog();
                        } else if (error instanceof NoTrainingAvailableException || error instanceof NoSuchElementException) {
                            view.showFinishDialog();
                        } else if (!(error instanceof UnauthorizedException)) {
                            view.handleUiEvent(
                                errorMapper.map((Throwable) error).withType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK)
                            );
                        }
                    }
                ));
    }

    /**
     * Takes the same steps as selectEnvironment.
     */
    void changeEnvironment(DataHolder holder) {
        addDisposable(
            environmentTypeMatchUseCase.execute(mapper.typeMatchArgs(holder))
                .subscribe(this::loadSummary)
        );
    }

    void scheduleTraining(ElapsedTime request) {
        if (view == null) {
            return;
        }

        // Only a time strictly after now is scheduled; with now at 1000 ms, a request at 1000 or
        // earlier shows the date prompt instead.
        if (request.timeMillis > Calendar.getInstance().getTimeInMillis()) {
            addDisposable(elapsedTimeUseCase.execute(mapper.elapsedTimeArgs(request)).subscribe());
        } else {
            view.showDatePromptDialog();
        }
    }

    void startTraining(TrainingSummaryModel.TrainingProgress model) {
        addDisposable(
            Single.zip(
                headerTask.execute(null),
                batchFlushTask.execute(null),
                joinTask.execute(null),
                mapper::toFlags
            ).subscribe((flagsValue) -> {
                // flagsValue is the SummaryFlags built by toFlags from the header, batch flush and
                // join results.
                TrainingLocation gym = TrainingLocation.GYM;
                TrainingLocation header = model.header;
                TrainingLocation home = TrainingLocation.HOME;
                SummaryFlags flags = (SummaryFlags) flagsValue;

                // The first match wins. Gym with enabled, or home with visible, opens the
                // training; gym with animated shows the warm-up; any other gym case opens the
                // exercise and any other home case the installment. For example, gym with enabled
                // false and animated true shows the warm-up, and a null header matches no branch.
                if (gym == header && flags.enabled) {
                    view.openTraining();
                } else if (home == header && flags.visible) {
                    view.openTraining();
                } else if (flags.animated && gym == header) {
                    view.showWarmingUp();
                } else if (gym == header) {
                    view.openExercise();
                } else if (home == header) {
                    view.openInstallment();
                }
            })
        );
    }

    void cancelTraining(DataWrapper request) {
        // The mapper's seriesArgs always passes false, and the location comes from the wrapper's
        // payload.
        addDisposable(
            seriesAmountUseCase.execute(mapper.seriesArgs(request))
            .subscribe(view::hideProgress)
        );
    }
}
