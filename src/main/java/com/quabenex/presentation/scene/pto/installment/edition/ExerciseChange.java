/*
 * Records one pending edit to an exercise: disable, enable or replace. The second constructor
 * always marks the change REPLACE and sets the replacement, while the first leaves the replacement
 * null.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

class ExerciseChange {
	public enum ChangeType { DISABLE, REPLACE, ENABLE }
	public final ChangeType type;
	final EditionExercise exercise;
	EligibleExerciseItem replacement;

	ExerciseChange(final ChangeType type, final EditionExercise exercise) {
		this.type = type;
		this.exercise = exercise;
	}

	ExerciseChange(final EligibleExerciseItem replacement, final EditionExercise exercise) {
		this.type = ChangeType.REPLACE;
		this.replacement = replacement;
		this.exercise = exercise;
	}
}
