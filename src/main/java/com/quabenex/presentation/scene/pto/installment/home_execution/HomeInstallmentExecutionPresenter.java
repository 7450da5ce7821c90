/*
 * Drives a training session screen: loadExecution fetches the installment, stores its groups of
 * sets and shows progress, after which the selection and navigation methods move a current set
 * through that list. Moving to another set can pause on a rest step: updateCurrentSet marks the
 * current set done and parks the target in pendingSet, and onRestFinished later loads it. loadSet
 * zips three use case results into an ExecutionContent and swaps the selected flag and currentSet
 * only on success. Value, option, rest time and done updates go through use cases first and change
 * local state only when they complete, while rest ticks are debounced by a two-second timer.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

import mvp.BasePresenter;

import errors.ErrorDisplayType;
import errors.ErrorMapper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import app.flow.BoolWriteUseCase;
import app.flow.DelayUseCase;
import app.flow.EnableTask;
import app.flow.IndexBoolUseCase;
import app.flow.IndexFlagUseCase;
import app.flow.IndexLookupUseCase;
import app.flow.IndexNameUseCase;
import app.flow.ItemRemovalTask;
import app.flow.PerceptionUseCase;
import app.flow.RangeUseCase;
import app.flow.RefreshTask;
import flow.SaveRestTimeUseCase;
import flow.TrainingStateUseCase;

import format.SetValueFormatter;

import com.quabenex.domain.model.Installment;
import com.quabenex.domain.model.TrainingExecutionState;
import com.quabenex.domain.model.Video;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stream.ListStreams;
import java.util.Optional;

public class HomeInstallmentExecutionPresenter extends BasePresenter {
    private final IndexBoolUseCase indexBoolUseCase;
    private final IndexLookupUseCase indexLookupUseCase;
    private final ExecutionDataSource executionDataSource;
    private final ErrorMapper errorMapper;
    private final ItemRemovalTask itemRemovalTask;
    private final RefreshTask refreshTask;
    private final HomeInstallmentExecutionView view;
    private final RangeUseCase rangeUseCase;
    private final SaveRestTimeUseCase saveRestTimeUseCase;
    private final SetValueFormatter setValueFormatter;
    private final IndexNameUseCase indexNameUseCase;
    private final EnableTask enableTask;
    private final PerceptionUseCase perceptionUseCase;
    private final DelayUseCase delayUseCase;
    private final BoolWriteUseCase boolWriteUseCase;
    private final TrainingStateUseCase trainingStateUseCase;
    private final IndexFlagUseCase indexFlagUseCase;

    /**
     * The SetItem shown and flagged selected; null until the first loadSet succeeds, and compared
     * by identity throughout.
     */
    private SetItem currentSet;
    /**
     * Target held back during a rest; set by updateCurrentSet, consumed by onRestFinished, and
     * while non-null it blocks another rest pause in updateCurrentSet.
     */
    private SetItem pendingSet;
    /**
     * SetGroup list from the last successful loadExecution; null before that, and the navigation,
     * progress and done-marking methods read it, so they must wait for that load.
     */
    private List sets;
    /**
     * True once a pause has started from the last set, so a later move away from the last set
     * toward a found target skips the pause; onRestFinished clears it.
     */
    private boolean restDialogShown = false;
    /**
     * Training id from the latest loadExecution, reported with each training state change; 0 if no
     * load has run.
     */
    private int executionId;
    /**
     * Pending two-second check from the latest rest tick; each new tick disposes and replaces it.
     */
    private Disposable restTickDisposable;

    HomeInstallmentExecutionPresenter(
            IndexBoolUseCase indexBoolUseCase,
            IndexLookupUseCase indexLookupUseCase,
            ExecutionDataSource executionDataSource,
            ErrorMapper errorMapper,
            ItemRemovalTask itemRemovalTask,
            RefreshTask refreshTask,
            HomeInstallmentExecutionView view,
            RangeUseCase rangeUseCase,
            SaveRestTimeUseCase saveRestTimeUseCase,
            SetValueFormatter setValueFormatter,
            IndexNameUseCase indexNameUseCase,
            EnableTask enableTask,
            PerceptionUseCase perceptionUseCase,
            DelayUseCase delayUseCase,
            BoolWriteUseCase boolWriteUseCase,
            TrainingStateUseCase trainingStateUseCase,
            IndexFlagUseCase indexFlagUseCase) {
        this.indexBoolUseCase = indexBoolUseCase;
        this.indexLookupUseCase = indexLookupUseCase;
        this.executionDataSource = executionDataSource;
        this.errorMapper = errorMapper;
        this.itemRemovalTask = itemRemovalTask;
        this.refreshTask = refreshTask;
        this.view = view;
        this.rangeUseCase = rangeUseCase;
        this.saveRestTimeUseCase = saveRestTimeUseCase;
        this.setValueFormatter = setValueFormatter;
        this.indexNameUseCase = indexNameUseCase;
        this.enableTask = enableTask;
        this.perceptionUseCase = perceptionUseCase;
        this.delayUseCase = delayUseCase;
        this.boolWriteUseCase = boolWriteUseCase;
        this.trainingStateUseCase = trainingStateUseCase;
        this.indexFlagUseCase = indexFlagUseCase;
    }

    /**
     * Routes a move to entry's set either into a rest pause or straight into loadSet. With
     * position 80, a different target, no parked set and not on the last set, the pause branch
     * parks the target, marks the current set done and returns; at position 30 a null target only
     * hides progress.
     */
    private void updateCurrentSet(int position, SetEntry entry) {
        view.showProgress();

        // True only when currentSet is, by identity, the final item of the final group.
        boolean isLastSet =
                ListStreams.of(((SetGroup) ListStreams.of(sets).findLast().get()).sets)
                        .findLast()
                        .isPresent()
                        && ListStreams.of(((SetGroup) ListStreams.of(sets).findLast().get()).sets)
                                        .findLast()
                                        .get()
                                == currentSet;

        SetItem newSet =
                entry == null
                        ? null
                        : findSetItem(entry.index);

        // Position is tested with > 50 here but >= 50 below, so at exactly 50 a found target loads
        // directly, while a null target still marks a non-null current set done.
        boolean shouldShowRestDialog =
                currentSet != null
                        && position > 50
                        && pendingSet == null
                        && newSet != currentSet
                        && (!isLastSet || !restDialogShown);

        if (newSet == null || shouldShowRestDialog) {
          // From position 50 on, the current set is marked done before switching
          if (position >= 50 && currentSet != null) {
            pendingSet = newSet;
            view.hideProgress();

            // The current set's first entry is used both for the done flag and the selection
            // event, and the event is sent whether or not markSetDone's use case succeeds.
            markSetDone((SetEntry) currentSet.entries.get(0));
            view.showSetSelected(
                new SetSelectedEvent((SetEntry) currentSet.entries.get(0)));

            // Recording a pause from the last set stops a repeat pause when the user moves away
            // from it again.
            if (isLastSet) {
                restDialogShown = true;
            }
          } else {
            view.hideProgress();
          }
          return;
        }

        // A direct load discards any parked target, so a later onRestFinished navigates back
        // instead of loading it.
        pendingSet = null;
        loadSet(entry);
    }

    /**
     * Flattens the groups in order and returns the first SetItem whose index equals setIndex, or
     * null; with duplicate indexes the earliest wins.
     */
    private SetItem findSetItem(int setIndex) {
        // First set whose index matches
        return (SetItem) ListStreams
                .of(sets)
                .flatMap(
                        given0 ->
                                ListStreams.of(((SetGroup) given0).sets))
                .dropWhile(
                        given0 ->
                                ((SetItem) given0).index
                                        != setIndex)
                .findFirst()
                .orElse(null);
    }

    /**
     * Combines the index lookup, the item removal by entry id and the refresh result with
     * Single.zip, then adds positional facts about the set. Example: with 5 sets and 2 completed,
     * opening an incomplete set gives nextProgress 3 of 5, while opening a completed one gives 2.
     */
    private void loadSet(SetEntry entry) {
        SetItem currentSetItem = findSetItem(entry.index);

        Single.zip(
                        indexLookupUseCase.execute(
                                new IndexLookupUseCase.IndexLookupArgs(entry.index)),
                        itemRemovalTask.execute(
                                new ItemRemovalTask.ItemRemovalRequest(entry.id)),
                        refreshTask.execute(null),
                        (given0, given1, given2) -> {
                            // The item right after the first one with this index in flattened
                            // order, or null after the last set.
                            SetItem nextItem =
                                    (SetItem) ListStreams
                                            .of(sets)
                                            .flatMap(
                                                    g ->
                                                            ListStreams.of(((SetGroup) g).sets))
                                            .dropWhile(
                                                    g ->
                                                            ((SetItem) g).index
                                                                    != entry.index)
                                            .skip(1L)
                                            .findFirst()
                                            .orElse(null);

                            List<SetItem> allItems =
                                    ListStreams.of(sets)
                                            .flatMap(
                                                    given3 ->
                                                            ListStreams.of(
                                                                    ((SetGroup) given3).sets))
                                            .toList();

                            // If currentSetItem is not in the list, indexOf gives -1 and
                            // isFirstSet is false.
                            boolean isFirstSet = allItems.indexOf(currentSetItem) == 0;

                            boolean isLastSet =
                                    allItems.indexOf(currentSetItem)
                                            == allItems.size() - 1;

                            int totalSets =
                                    (int)
                                            ListStreams.of(sets)
                                                    .flatMap(
                                                            given3 ->
                                                                    ListStreams.of(
                                                                            ((SetGroup) given3).sets))
                                                    .count();

                            int finishedSets =
                                    (int)
                                            ListStreams
                                                    .of(sets)
                                                    .flatMap(
                                                            given3 ->
                                                                    ListStreams.of(
                                                                            ((SetGroup) given3).sets))
                                                    .filter(
                                                            given3 ->
                                                                    ((SetItem) given3).completed)
                                                    .count();

                            // Counts the set being opened as the next one unless it is already
                            // done.
                            int nextProgress =
                                    currentSetItem == null || !currentSetItem.completed
                                            ? finishedSets
                                                    + 1
                                            : finishedSets;

                            return executionDataSource.buildExecutionContent(
                                    (Video) given0,
                                    (Video) given1,
                                    (Boolean) given2,
                                    currentSetItem,
                                    nextItem,
                                    nextProgress,
                                    totalSets,
                                    isLastSet,
                                    isFirstSet);
                        })
                .subscribe(
                        given0 -> {
                            // Selection flags and currentSet change only here, after a successful
                            // load, so a failed load leaves the previous set selected.
                            view.hideProgress();
                            if (currentSet != null) {
                                currentSet.selected = false;
                            }
                            currentSetItem.selected = true;
                            currentSet = currentSetItem;
                            view.showExecutionContent((ExecutionContent) given0);
                        },
                        given0 -> {
                            // Failures here use SHOW_TOAST_AND_NAVIGATE_BACK, unlike the default
                            // mapping in the other handlers.
                            view.handleUiEvent(
                                    errorMapper
                                            .map((Throwable) given0)
                                            .withDisplayType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK));
                        });
    }

    /**
     * Shows completed sets as a whole percentage by integer division, so 3 of 8 gives 37; with no
     * sets totalSets is 0 and the division throws ArithmeticException.
     */
    private void updateProgress() {
        int totalSets =
                (int)
                        ListStreams.of(sets)
                                .flatMap(
                                        given0 ->
                                                ListStreams.of(((SetGroup) given0).sets))
                                .count();

        int completedSets =
                (int)
                        ListStreams
                                .of(sets)
                                .flatMap(
                                        given0 ->
                                                ListStreams.of(((SetGroup) given0).sets))
                                .filter(
                                        given0 ->
                                                ((SetItem) given0).completed)
                                .count();

        view.showProgress(completedSets * 100 / totalSets);
    }

    /**
     * The success callback hides both the progress and the loading indicator, and the subscription
     * is registered through addDisposable.
     */
    void saveRestTime(RestTimeEvent restTimeEvent) {
        if (view == null) {
            return;
        }

        view.showProgress();

        addDisposable(
                saveRestTimeUseCase
                        .execute(executionDataSource.toRestTimeParams(restTimeEvent))
                        .subscribe(
                                () -> {
                                    view.hideProgress();
                                    view.hideLoading();
                                },
                                given0 -> view.handleUiEvent(errorMapper.map((Throwable) given0))));
    }

    /**
     * executionId is set before the request, so later start and stop calls use it even if the load
     * fails.
     */
    void loadExecution(ExecutionRequest request) {
        view.showProgress();
        executionId = request.trainingId;

        Single dataSetChanged =
                indexBoolUseCase
                        .execute(executionDataSource.toExecutionParams(request));

        dataSetChanged
                .map(given0 -> executionDataSource.toExecutionData((Installment) given0))
                .subscribe(
                        given0 -> {
                            view.hideProgress();

                            // sets must be assigned before updateProgress, which reads it.
                            sets = ((ExecutionData) given0).groups;

                            updateProgress();

                            view.showExecutionData((ExecutionData) given0);
                        },
                        throwable -> view.handleUiEvent(errorMapper.map((Throwable) throwable)));
    }

    /**
     * Writes false through boolWriteUseCase and, as a separate subscription, reports STARTED with
     * executionId and the given subscription value; neither result is used.
     */
    void startTraining(int subscription) {
        addDisposable(boolWriteUseCase.execute(false).subscribe());

        addDisposable(
                trainingStateUseCase
                        .execute(
                                new TrainingStateUseCase.TrainingStateArgs(
                                        TrainingExecutionState.STARTED, executionId, subscription))
                        .subscribe());
    }

    /**
     * Loads the first entry of the parked set and clears the pause state, or navigates back when
     * nothing is parked.
     */
    void onRestFinished() {
        if (pendingSet != null) {
            loadSet((SetEntry) pendingSet.entries.get(0));
            pendingSet = null;

            if (restDialogShown) {
              restDialogShown = false;
            }
        } else {
            view.navigateBack();
        }
    }

    /**
     * Decides where to go after a rest from whether currentSet closes its group. At a group end, a
     * parked target while the current group is not the last raises message code 10 with that
     * target's title; otherwise the screen advances when every group is expanded and goes back if
     * not. Away from a group end it defers to onRestFinished.
     */
    void handleNextStep() {
        boolean isLastEntryOfGroup =
                ListStreams
                        .of(sets)
                        .filter(
                                input ->
                                        ((SetGroup) input).sets != null
                                                && ((SetGroup) input).sets.contains(currentSet))
                        .flatMap(
                                given0 ->
                                        ListStreams.of(((SetGroup) given0).sets))
                        .findLast()
                        .filter(
                                given0 ->
                                        ((SetItem) given0) == currentSet)
                        .isPresent();

        SetGroup currentGroup =
                (SetGroup) ListStreams
                        .of(sets)
                        .filter(
                                input ->
                                        ((SetGroup) input).sets.contains(currentSet))
                        .findLast()
                        .orElse(null);

        boolean isLastGroup =
                currentGroup == sets.get(sets.size() - 1);

        if (isLastEntryOfGroup) {
            if (!isLastGroup && pendingSet != null) {
                view.showMessage(new ShowMessageEvent(10, pendingSet.title));
            } else if (ListStreams.of(sets)
                    .map(given0 -> ((SetGroup) given0).expanded)
                    .allMatch(e -> ((Boolean) e).booleanValue())) {
                view.navigateToNextSet();
            } else {
                view.navigateBack();
            }
        } else {
            onRestFinished();
        }
    }

    /**
     * Flags the entry through indexFlagUseCase with false; on completion it marks the first
     * SetItem holding the entry completed, recomputes expanded for its groups, and refreshes
     * progress and set content, and nothing changes locally if the use case fails.
     */
    void markSetDone(SetEntry entry) {
        if (entry == null) {
            return;
        }

        indexFlagUseCase
                .execute(new IndexFlagUseCase.IndexFlagArgs(entry.id, false))
                .subscribe(
                        () -> {
                            SetItem item =
                                    (SetItem) ListStreams
                                            .of(sets)
                                            .flatMap(
                                                    g ->
                                                            ListStreams.of(
                                                                    ((SetGroup) g).sets))
                                            .filter(
                                                    g ->
                                                            ((SetItem) g)
                                                                    .entries
                                                                    .contains(entry))
                                            .findFirst()
                                            .orElse(null);

                            if (item != null) {
                                item.completed = true;

                                ListStreams
                                        .of(sets)
                                        .filter(
                                                input ->
                                                        ((SetGroup) input).sets.contains(item))
                                        .forEach(
                                                given1 -> {
                                                    SetGroup group = (SetGroup) given1;

                                                    boolean hasIncomplete =
                                                            ListStreams.of(
                                                                            group.sets)
                                                                    .filter(
                                                                            input ->
                                                                                    !((SetItem)
                                                                                            input)
                                                                                            .completed)
                                                                    .findFirst()
                                                                    .isPresent();

                                                    // A group is expanded exactly when none of its sets
                                                    // is incomplete, and the group editor is shown each
                                                    // time that holds here.
                                                    group.expanded = !hasIncomplete;

                                                    if (!hasIncomplete) {
                                                        view.showGroupEditor(
                                                                new ShowGroupEditorEvent(
                                                                        group));
                                                    }
                                                });

                                updateProgress();
                                view.showSetContent(new ShowSetEvent(item));
                            }
                        },
                        given0 -> view.handleUiEvent(errorMapper.map((Throwable) given0)));
    }

    /**
     * Reports STOPPED for executionId and the given subscription value, ignoring the result.
     */
    void stopTraining(int subscription) {
        trainingStateUseCase
                .execute(
                        new TrainingStateUseCase.TrainingStateArgs(
                                TrainingExecutionState.STOPPED, executionId, subscription))
                .subscribe();
    }

    /**
     * REPETITION entries go through indexNameUseCase and formatRepetition, all other input types
     * through rangeUseCase and formatValue; the entry's shown value changes only after the use
     * case completes.
     */
    void updateSetValue(UpdateSetValueEvent updateSetValueEvent) {
        if (view == null) {
            return;
        }

        if (updateSetValueEvent.entry.inputField.type
                == SetEntry.InputField.InputType.REPETITION) {
            indexNameUseCase
                    .execute(executionDataSource.toRepetitionParams(updateSetValueEvent))
                    .subscribe(
                            () -> {
                                updateSetValueEvent.entry.inputField.value =
                                        setValueFormatter.formatRepetition(updateSetValueEvent.value);
                                view.refreshView();
                            },
                            given0 -> view.handleUiEvent(errorMapper.map((Throwable) given0)));
        } else {
            rangeUseCase
                    .execute(executionDataSource.toValueParams(updateSetValueEvent))
                    .subscribe(
                            () -> {
                                updateSetValueEvent.entry.inputField.value =
                                        setValueFormatter.formatValue(updateSetValueEvent.value);
                                view.refreshView();
                            },
                            given0 -> view.handleUiEvent(errorMapper.map((Throwable) given0)));
        }
    }

    /**
     * Stores the chosen option as the entry's perception once perceptionUseCase completes, then
     * refreshes the view.
     */
    void updateSetOption(UpdateSetOptionEvent updateSetOptionEvent) {
        if (view == null) {
            return;
        }

        perceptionUseCase
                .execute(executionDataSource.toOptionParams(updateSetOptionEvent))
                .subscribe(
                        () -> {
                            updateSetOptionEvent.entry.perception =
                                    updateSetOptionEvent.option;
                            view.refreshView();
                        });
    }

    /**
     * Debounces rest ticks: each tick runs delayUseCase, cancels the previous timer and starts a
     * two-second one that asks enableTask. With ticks at 0 s and 1 s only the second acts, at 3 s;
     * a true answer on a tick not marked stopped finishes the rest when restFinished is set and
     * otherwise runs handleNextStep.
     */
    void onRestTick(RestTickEvent restTickEvent) {

        delayUseCase.execute(null).subscribe();

        if (restTickDisposable != null) {
            restTickDisposable.dispose();
        }

        // Checks again after two seconds
        restTickDisposable = Observable.timer(
                        2L,
                        TimeUnit.SECONDS)
                .flatMapSingle(given0 -> enableTask.execute(null))
                .subscribe(
                        given0 -> {
                            if ((Boolean) given0 && !restTickEvent.stopped) {
                                if (restTickEvent.restFinished) {
                                    onRestFinished();
                                } else {
                                    handleNextStep();
                                }
                            }
                        });
        addDisposable(restTickDisposable);

    }

    /**
     * Takes the first entry of the first later set that has entries. With currentSet null nothing
     * matches, so a null entry reaches updateCurrentSet, which then only hides progress.
     */
    void moveToNextSet(MoveSetEvent moveSetEvent) {
        Optional nextSetEntry =
                ListStreams
                        .of(sets)
                        .flatMap(
                                given0 ->
                                        ListStreams.of(((SetGroup) given0).sets))
                        .dropWhile(
                                given0 ->
                                        ((SetItem) given0) != currentSet)
                        .skip(1L)
                        .flatMap(
                                given0 ->
                                        ListStreams.of(((SetItem) given0).entries))
                        .findFirst();

        updateCurrentSet(moveSetEvent.position, (SetEntry) nextSetEntry.orElse(null));
    }

    /**
     * Picks the first entry of the set just before currentSet; on the first set nothing is found
     * and the call does nothing, not even show progress, while with currentSet null takeWhile
     * keeps every item and the last set is chosen.
     */
    void moveToPreviousSet(MoveSetEvent moveSetEvent) {
        Optional previousSetEntry =
                ListStreams
                        .of(sets)
                        .flatMap(
                                given0 ->
                                        ListStreams.of(((SetGroup) given0).sets))
                        .takeWhile(
                                given0 ->
                                        ((SetItem) given0) != currentSet)
                        .findLast()
                        .map(
                                given0 ->
                                        (SetEntry) ((SetItem) given0).entries.get(0));

        if (previousSetEntry.isPresent()) {
          updateCurrentSet(moveSetEvent.position, (SetEntry) previousSetEntry.get());
        }
    }

    /**
     * A direct pick goes through the same pause rules as next and previous moves.
     */
    void selectSet(SelectSetEvent selectSetEvent) {
        updateCurrentSet(selectSetEvent.position, selectSetEvent.entry);
    }
}
