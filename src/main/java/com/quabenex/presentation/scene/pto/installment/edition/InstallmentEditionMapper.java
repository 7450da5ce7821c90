/*
 * Converts between domain data and the edition screen's models. An Installment becomes an
 * EditionInstallment whose exercise list is flat: when there are several circuits, each circuit
 * header is followed by its exercises, and a single circuit gives just its exercises. Pending
 * ExerciseChange records become SaveArgs, eligible exercises become EligibleExerciseItem lists
 * filtered against the current selection, and small holder objects become use-case arguments. An
 * exercise is keyed throughout by its name field, which holds the domain exercise code.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import app.flow.IndexBoolUseCase;
import app.flow.IndexMarkUseCase;
import app.flow.NameIndexUseCase;
import usecases.SaveUseCase;

import android.content.Context;

import com.annimon.stream.Stream;
import com.quabenex.R;
import com.quabenex.domain.model.Circuit;
import com.quabenex.domain.model.EligibleExercise;
import com.quabenex.domain.model.Environment;
import com.quabenex.domain.model.Exercise;
import com.quabenex.domain.model.Gender;
import com.quabenex.domain.model.Installment;
import com.quabenex.presentation.scene.pto.installment.common.InstallmentItem;
import com.quabenex.presentation.scene.pto.installment.common.InstallmentMapper;
import com.quabenex.presentation.scene.pto.installment.common.InstallmentTextFormatter;

import java.util.ArrayList;
import java.util.List;

class InstallmentEditionMapper extends InstallmentMapper {

	private final InstallmentTextFormatter installmentView;
	private final Context context;

	InstallmentEditionMapper(InstallmentTextFormatter installmentView, Context context) {
		super(installmentView);
		this.installmentView = installmentView;
		this.context = context;
	}

	/**
	 * Splits the changes by type. REPLACE entries become pairs of new code and old code, while
	 * DISABLE and ENABLE entries both go into one list of codes. For example, replacing code A
	 * with B and disabling C yields replacements [(B, A)] and unnecessary [C].
	 */
	public SaveUseCase.SaveArgs buildSection(List<ExerciseChange> changes, int memberId) {
		final List<SaveUseCase.SaveArgs.ReplacementArgs> replacements = Stream.of(changes)
				.filter(exercise -> exercise.type == ExerciseChange.ChangeType.REPLACE)
				.map(this::toReplacement)
				.toList();

		final List<String> unnecessary = Stream.of(changes)
				.filter(exercise -> exercise.type == ExerciseChange.ChangeType.DISABLE
						|| exercise.type == ExerciseChange.ChangeType.ENABLE)
				.map(exercise -> exercise.exercise.name)
				.toList();

		return new SaveUseCase.SaveArgs(memberId, replacements, unnecessary);
	}

	private SaveUseCase.SaveArgs.ReplacementArgs toReplacement(ExerciseChange exercise) {
		// Requires a non-null replacement, which only the replacement constructor of
		// ExerciseChange sets.
		return new SaveUseCase.SaveArgs.ReplacementArgs(exercise.replacement.code, exercise.exercise.name);
	}

	public EditionInstallment buildEdition(Installment from, Environment.Type environmentType, Gender gender) {
		final EditionInstallment installment = new EditionInstallment();
		// mapInstallment fills the shared fields first, so the edition-specific assignments below
		// take precedence.
		mapInstallment(installment, from);
		installment.variant = mapCategory(environmentType, gender);
		// Joins the subtitle string and the description with one space; a null description prints
		// as "null".
		installment.title2 = String.format("%s %s", context.getString(R.string.pto_installment_edition_subtitle), from.description);
		installment.exercises = exerciseItems(from.circuitList);

		return installment;
	}

	private InstallmentItem.InstallmentVariant mapCategory(Environment.Type environmentType, Gender gender) {
		// Any environment other than GYM maps to a HOME variant, and any gender other than MALE
		// maps to a FEMALE one.
		if (environmentType == Environment.Type.GYM) {
			return (gender == Gender.MALE) ? InstallmentItem.InstallmentVariant.MALE_GYM : InstallmentItem.InstallmentVariant.FEMALE_GYM;
		}
		return (gender == Gender.MALE) ? InstallmentItem.InstallmentVariant.MALE_HOME : InstallmentItem.InstallmentVariant.FEMALE_HOME;
	}

	public List exerciseItems(List<Circuit> circuitList) {
		final List items = new ArrayList<>();

		// Several circuits get a circuit header before their exercises; a single circuit lists only its exercises
		if (circuitList.size() > 1) {
			// Circuits stay in list order, with each header directly before its own exercises.
			Stream.of(circuitList).forEach(circuit -> items.addAll(circuitItems(circuit)));
			return items;
		}

		// With no circuits nothing is added, and the result is an empty list.
		if (circuitList.size() == 1) {
			items.addAll(Stream.of(circuitList.get(0).exerciseList)
					.map(this::toEditionExercise)
					.toList());
		}

		return items;
	}

	public List circuitItems(Circuit item) {
		// The header reuses the circuit id and a formatted title, and is added first so it appears
		// above its exercises.
		final InstallmentItem.CircuitItem circuitItem = new InstallmentItem.CircuitItem(
				item.id,
				installmentView.formatCircuitTitle(item)
		);

		final List items = new ArrayList<>();
		items.add(circuitItem);

		items.addAll(Stream.of(item.exerciseList)
				.map(exercise -> toEditionExercise((Exercise) exercise))
				.toList());

		return items;
	}

	public EditionExercise toEditionExercise(Exercise exercise) {
		// The domain name becomes the title and the domain code becomes name, the key matched in
		// buildSelection and sent in save arguments; isDisabled chooses between DISABLED and
		// NORMAL.
		return new EditionExercise(
				exercise.id,
				exercise.name,
				exercise.code,
				installmentView.toExerciseType(exercise),
				installmentView.formatExerciseSummary(exercise),
				installmentView.getImageUrl(exercise.thumbnail),
				exercise.isDisabled ? EditionExercise.EditionExerciseState.DISABLED : EditionExercise.EditionExerciseState.NORMAL);
	}

	public EditionExercise withReplacement(final EditionExercise original, final EligibleExerciseItem replacement) {
		// Working on a clone leaves the original item unchanged, and the state is carried over
		// from it rather than set here.
		final EditionExercise edition = original.clone();
		edition.title = replacement.name;
		edition.iconUrl = replacement.imageUrl;
		edition.name = replacement.code;
		// An empty repetition makes the adapter hide that line on the replaced cell.
		edition.repetition = "";
		return edition;
	}

	public EligibleExerciseItem toEligible(final EligibleExercise exercise) {
		// A missing thumbnail yields a null image URL instead of an exception.
		final String thumbnailUrl = (exercise.thumbnail != null) ? exercise.thumbnail.url : null;
		return new EligibleExerciseItem(exercise.code, exercise.name, thumbnailUrl);
	}

	public List<EligibleExerciseItem> mapEligible(List<EligibleExercise> data) {
		return Stream.of(data)
				.map(exercise -> toEligible((EligibleExercise) exercise))
				.toList();
	}

	public NameIndexUseCase.NameIndexArgs toIndexedExercise(IndexedExercise ref) {
		// Passes the exercise code, held in name, together with its position.
		return new NameIndexUseCase.NameIndexArgs(ref.exercise.name, ref.index);
	}

	public IndexMarkUseCase.IndexMarkArgs toSectionRef(PositionHolder holder) {
		return new IndexMarkUseCase.IndexMarkArgs(holder.index);
	}

	public IndexBoolUseCase.IndexBoolArgs toPositionRef(PositionHolder holder) {
		// Always passes true as the flag alongside the index.
		return new IndexBoolUseCase.IndexBoolArgs(holder.index, true);
	}

	public ExerciseSelection buildSelection(List<EditionExercise> selection, List<EligibleExercise> results) {
		final ExerciseSelection container = new ExerciseSelection();
		container.exercises = mapEligible(results);
		// Matches are collected first and removed afterwards, so container.exercises is not
		// changed while it is being iterated.
		final List<EligibleExerciseItem> remove = new ArrayList<>();

		// Eligible exercises already present in the selection are left out
		Stream.of(container.exercises).forEach(exercise -> {
			Stream.of(selection).forEach(item -> {
				// Null entries in the selection are skipped, and matching is by code; for example,
				// eligible codes A and B with a selection holding A leave only B.
				if (item != null && item.name.equals(exercise.code)) {
					remove.add(exercise);
				}
			});
		});

		container.exercises.removeAll(remove);
		return container;
	}
}
