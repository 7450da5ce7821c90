/*
 * An exercise list item that also carries an edit state (replaced, disabled or normal), which the
 * edition adapter turns into colors and fading.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import com.quabenex.presentation.scene.pto.installment.common.InstallmentItem;

class EditionExercise extends InstallmentItem.ExerciseItem {

	public enum EditionExerciseState {
		REPLACED, DISABLED, NORMAL
	}

	/**
	 * The REPLACED initializer is always overwritten, because the one constructor assigns the
	 * state passed in.
	 */
	public EditionExerciseState state = EditionExerciseState.REPLACED;

	public EditionExercise(
			int id,
			String title,
			String name,
			InstallmentItem.ExerciseItem.ExerciseType type,
			String repetition,
			String iconUrl,
			EditionExerciseState state) {
		super(id, title, name, type, repetition, iconUrl);
		this.state = state;
	}

	@Override
	public EditionExercise clone() {
		// Builds a new instance from the same field values, so reassigning the clone's fields, as
		// withReplacement does, leaves this item unchanged.
		return new EditionExercise(itemId, title, name, type, repetition, iconUrl, state);
	}
}
