/*
 * Keeps the editing state for one installment. It holds a model loaded by loadInstallment and a
 * list of pending ExerciseChange entries that the disable, enable and replace actions add to or
 * cancel. After each action it marks the affected exercises with a new state, sets model.expanded
 * from whether any changes are pending and redraws with view.showEditions. The option actions,
 * fetchInstallments' result mapping and save all read model without a null check, so
 * loadInstallment must have succeeded first. Asynchronous work is registered with addDisposable,
 * and errors are turned into display objects by errorMapper.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import mvp.BasePresenter;

import errors.ErrorMapper;

import io.reactivex.Single;

import app.flow.IndexBoolUseCase;
import app.flow.IndexMarkUseCase;
import app.flow.NameIndexUseCase;
import usecases.SaveUseCase;

import profile.GetPlayerGenderUseCase;

import com.quabenex.domain.model.EligibleExercise;
import com.quabenex.domain.model.Environment;
import com.quabenex.domain.model.Gender;
import com.quabenex.domain.model.Installment;

import java.util.ArrayList;
import java.util.List;

import stream.ListStreams;
import java.util.Optional;

class InstallmentEditionPresenter extends BasePresenter {

    private final InstallmentEditionView view;
    private final ErrorMapper errorMapper;
    private final InstallmentEditionMapper interactor;
    private final IndexBoolUseCase installmentUseCase;
    private final GetPlayerGenderUseCase genderUseCase;
    private final NameIndexUseCase listUseCase;
    private final IndexMarkUseCase environmentUseCase;
    private final SaveUseCase saveUseCase;
    /**
     * Null until the zipped load in loadInstallment succeeds; it is then replaced whole, and its
     * exercises list is rebuilt by replaceInstallment.
     */
    private EditionInstallment model;
    /**
     * Edits not yet saved. An opposite action on the same exercise name removes an earlier entry
     * instead of adding a new one, and a non-empty list means unsaved work for onBackPressed and
     * updateHasChanges.
     */
    private final List<ExerciseChange> pendingChanges = new ArrayList<>();

    InstallmentEditionPresenter(
        InstallmentEditionView view,
        ErrorMapper errorMapper,
        InstallmentEditionMapper interactor,
        IndexBoolUseCase installmentUseCase,
        GetPlayerGenderUseCase genderUseCase,
        NameIndexUseCase listUseCase,
        IndexMarkUseCase environmentUseCase,
        SaveUseCase saveUseCase
    ) {
        this.view = view;
        this.errorMapper = errorMapper;
        this.interactor = interactor;
        this.installmentUseCase = installmentUseCase;
        this.genderUseCase = genderUseCase;
        this.listUseCase = listUseCase;
        this.environmentUseCase = environmentUseCase;
        this.saveUseCase = saveUseCase;
    }

    private void replaceInstallment(
        EditionExercise originalExercise,
        EditionExercise newExercise
    ) {
        // Rebuilds the list rather than editing it in place, swapping every EditionExercise whose
        // name equals the original's. For example, [A, B] with original named B becomes [A,
        // newExercise]. Items that are not EditionExercise are kept as they are.
        if (model != null && model.exercises != null) {
            model.exercises = ListStreams.of(model.exercises).map(e -> {
                if (e instanceof EditionExercise) {
                    EditionExercise ex = (EditionExercise) e;
                    if (ex.name.equals(originalExercise.name)) {
                        return newExercise;
                    }
                }
                return e;
            }).toList();
        }
    }

    private void updateHasChanges() {
        if (model != null) {
            // expanded is true exactly when at least one change is pending.
            model.expanded = pendingChanges.size() > 0;
        }
    }

    void onBackPressed() {
        // Pending changes turn the back press into a discard prompt instead of closing.
        if (pendingChanges.size() > 0) {
            view.showDiscardDialog();
        } else {
            view.close();
        }
    }

    void disableOption(ExerciseWrapperA wrapperA) {
        // The wrapped exercise is marked first; the model copy is marked too when a new change is
        // recorded.
        wrapperA.exercise.state = EditionExercise.EditionExerciseState.DISABLED;

        final Optional<ExerciseChange> existingOptional = ListStreams.of(pendingChanges)
            .filter(change -> change.exercise.name.equals(wrapperA.exercise.name)
                && change.type.equals(ExerciseChange.ChangeType.ENABLE)
            )
            .findFirst();

        // A pending ENABLE for this name is cancelled, which returns the exercise to its saved
        // state, so no DISABLE entry is added.
        if (existingOptional.isPresent()) {
            pendingChanges.remove(existingOptional.get());
        } else {
            // Marks every model exercise with this name DISABLED and records a DISABLE change for
            // the first. This requires the model to contain an exercise with that name, since
            // get(0) on an empty result throws.
            final List<ExerciseChange> changes = ListStreams.of(model.exercises)
                .filter(change -> change instanceof EditionExercise)
                .map(e -> (EditionExercise) e)
                .filter(edition ->
                    edition.name.equals(wrapperA.exercise.name))
                .map(edition -> {
                    edition.state = EditionExercise.EditionExerciseState.DISABLED;
                    return new ExerciseChange(
                        ExerciseChange.ChangeType.DISABLE, edition
                    );
                })
                .toList();
            pendingChanges.add(changes.get(0));
        }
        updateHasChanges();
        view.showEditions(model);
    }

    void enableOption(ExerciseWrapperB wrapperB) {
        wrapperB.exercise.state = EditionExercise.EditionExerciseState.NORMAL;

        final Optional<ExerciseChange> existingOptional = ListStreams.of(pendingChanges)
            .filter(change -> change.exercise.name.equals(wrapperB.exercise.name)
                && change.type.equals(ExerciseChange.ChangeType.DISABLE)
            )
            .findFirst();

        // Mirror of disableOption: a pending DISABLE is cancelled; otherwise matching model
        // exercises become NORMAL and one ENABLE change is recorded.
        if (existingOptional.isPresent()) {
            pendingChanges.remove(existingOptional.get());
        } else {
            final List<ExerciseChange> changes = ListStreams.of(model.exercises)
                .filter(change -> change instanceof EditionExercise)
                .map(e -> (EditionExercise) e)
                .filter(edition ->
                    edition.name.equals(wrapperB.exercise.name))
                .map(edition -> {
                    edition.state = EditionExercise.EditionExerciseState.NORMAL;
                    return new ExerciseChange(
                        ExerciseChange.ChangeType.ENABLE, edition
                    );
                })
                .toList();
            pendingChanges.add(changes.get(0));
        }

        updateHasChanges();
        view.showEditions(model);
    }

    void fetchInstallments(IndexedExercise indexedExercise) {
        // Returns without loading when there is no view or no exercise name to query.
        if (view == null
            || indexedExercise
            == null
            || indexedExercise.exercise == null
            || indexedExercise.exercise.name == null) {
            return;
        }
        view.showLoading();

        addDisposable(
            listUseCase.execute(
                interactor.toIndexedExercise(indexedExercise)
            )
                .map(indexedExercises -> {
                        // Runs when the result arrives and reads this.model at that point, passing
                        // the model's current EditionExercise items along with the fetched list to
                        // buildSelection.
                        final List<EditionExercise> pending = ListStreams.of(
                            this.model.exercises
                        )
                            .filter(s -> s instanceof EditionExercise)
                            .map(s -> (EditionExercise) s)
                            .toList();

                        return interactor.buildSelection(
                            pending,
                            (List<EligibleExercise>) indexedExercises
                        );
                    }
                )
                .subscribe(
                    view::showInstallments,
                    error -> view.showError(
                        errorMapper.map(error)
                    )
                )
        );
    }

    /**
     * Matches a change either by its exercise name or by its replacement name, so an exercise
     * shown under its replacement still finds its change.
     */
    void showOptionStatus(ExerciseWrapperC wrapperC) {
        final Optional<ExerciseChange> existingOptional = ListStreams.of(pendingChanges)
            .filter(existing ->
                (existing.exercise != null
                    && existing.exercise.name.equals(wrapperC.exercise.name)
                ) || (
                    existing.replacement != null &&
                        existing.replacement.name.equals(wrapperC.exercise.name)
                )
            )
            .findFirst();

        final ChangeSets options = new ChangeSets();

        if (!existingOptional.isPresent()) {
            // With no change pending, the choice follows the exercise state: DISABLED gives
            // enableOnly, and any other state gives disableAndReplace.
            options.states = wrapperC.exercise.state == EditionExercise.EditionExerciseState.DISABLED ?
                ChangeSets.enableOnly : ChangeSets.disableAndReplace;
        } else {
            // A pending DISABLE offers enable only, a pending REPLACE offers replace only, and
            // ENABLE or any other type falls back to disable and replace.
            switch (existingOptional.get().type) {
                case DISABLE:
                    options.states = ChangeSets.enableOnly;
                    break;
                case REPLACE:
                    options.states = ChangeSets.replaceOnly;
                    break;
                default:
                    options.states = ChangeSets.disableAndReplace;
                    break;
            }
        }

        view.showOptionStatus(
            options
        );
    }

    void loadInstallment(PositionHolder data) {
        // No view means nothing to show, so nothing is loaded.
        if (view == null) {
            return;
        }
        view.showProgress();

        final Single<Installment> install = installmentUseCase.execute(
            this.interactor.toPositionRef(data)
        );
        final Single<Environment.Type> env = environmentUseCase.execute(
            this.interactor.toSectionRef(data)
        );
        final Single<Gender> gender = genderUseCase.execute(null);

        // zip waits for all three sources. The model is set only when all three succeed; if any
        // fails, the error path runs and model keeps its previous value.
        addDisposable(
            Single.zip(
                install, env, gender,
                (installment, environment, g) ->
                    this.interactor.buildEdition(
                        installment,
                        environment,
                        g
                    )
            )
                .subscribe(
                    data1 -> {
                        this.model = data1;
                        view.hideProgress();
                        view.showEditions(data1);
                    },
                    error -> view.showError(errorMapper.map(error))
                )
        );
    }

    /**
     * Choosing replace again on an exercise with a pending REPLACE removes it and puts the
     * original exercise back in the model.
     */
    void replaceOption(ExercisePair wrapperB) {
        // Looks only for a REPLACE entry whose exercise name equals the wrapped exercise's name.
        final Optional<ExerciseChange> existingOptional = ListStreams.of(pendingChanges)
            .filter(change -> change.exercise.name.equals(wrapperB.exercise.name)
                && change.type.equals(ExerciseChange.ChangeType.REPLACE)
            )
            .findFirst();

        if (existingOptional.isPresent()) {
            final ExerciseChange existing = existingOptional.get();
            pendingChanges.remove(existing);
            // The model holds the replacement, named by its code, where the original stood.
            replaceInstallment(this.interactor.withReplacement(existing.exercise, existing.replacement), existing.exercise);
        } else {
            // An exercise that was already replaced is matched by the replacement code in pending
            // changes (withReplacement names it by that code). Picking the original again removes
            // the change; any other choice swaps its replacement.
            if (wrapperB.exercise.state == EditionExercise.EditionExerciseState.REPLACED) {
                // Only the first change whose replacement code equals the wrapped exercise's name
                // is handled.
                final Optional<ExerciseChange> change = ListStreams.of(pendingChanges)
                    .filter(p ->
                        ((ExerciseChange) p).replacement != null
                            && wrapperB.exercise.name.equals(((ExerciseChange) p).replacement.code)
                    )
                    .findFirst();

                change.ifPresent(toChange -> {
                    if (toChange.exercise.name.equals(wrapperB.replacement.code)) {
                        pendingChanges.remove(toChange);
                        wrapperB.exercise.state = EditionExercise.EditionExerciseState.NORMAL;
                    } else {
                        pendingChanges.remove(toChange);
                        // The new change keeps toChange.exercise, the exercise first replaced, so
                        // the entry still points at the original, not at the replacement being
                        // swapped out.
                        pendingChanges.add(new ExerciseChange(wrapperB.replacement, toChange.exercise));
                    }
                });

                // Runs whether or not a pending change matched, swapping the model entry named
                // like the wrapped exercise for the new replacement.
                replaceInstallment(
                    wrapperB.exercise,
                    this.interactor.withReplacement(
                        wrapperB.exercise,
                        wrapperB.replacement
                    )
                );
            } else {
                // First replacement of this exercise: the change records both the replacement and
                // the exercise it stands in for.
                final ExerciseChange change = new ExerciseChange(
                    wrapperB.replacement, wrapperB.exercise
                );
                pendingChanges.add(change);

                final EditionExercise newExercise = this.interactor.withReplacement(
                    wrapperB.exercise,
                    wrapperB.replacement
                );

                replaceInstallment(
                    wrapperB.exercise,
                    newExercise
                );

                // The same object was just placed into the model list, so marking it REPLACED here
                // also changes the model entry.
                newExercise.state = EditionExercise.EditionExerciseState.REPLACED;
            }
        }

        updateHasChanges();
        view.showEditions(model);
    }

    /**
     * For example, exercises A NORMAL, B REPLACED and C DISABLED give enabled = 2, so the save
     * runs. If all of them are DISABLED, enabled is 0 and only the message is shown.
     */
    void save() {
        // Counts exercises left in NORMAL or REPLACED state. A model with no exercises counts as zero.
        final long enabled = model.exercises != null ? ListStreams.of(model.exercises)
            .filter(p -> p instanceof EditionExercise)
            .map(p -> (EditionExercise) p)
            .filter(p -> p.state == EditionExercise.EditionExerciseState.NORMAL
                || p.state == EditionExercise.EditionExerciseState.REPLACED)
            .count() : 0;

        // Only pending changes are sent, keyed by session id. If no exercise would stay enabled,
        // nothing is saved and the save-changes message is shown instead.
        if (enabled > 0) {
            // Progress is hidden and showSaved is called only after the save completes
            // successfully.
            view.showProgress();
            addDisposable(
                saveUseCase.execute(
                    interactor.buildSection(pendingChanges, model.sessionId)
                )
                    .subscribe(
                        () -> {
                            view.hideProgress();
                            view.showSaved();
                        },
                        error -> view.showError(errorMapper.map(error))
                    )
            );
        } else {
            view.showSaveChangesMessage();
        }
    }
}
