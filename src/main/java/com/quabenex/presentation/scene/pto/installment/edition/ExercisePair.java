/*
 * Pairs an edition exercise with the eligible item chosen to replace it, both fixed at
 * construction.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

class ExercisePair {

	public final EditionExercise exercise;
	public final EligibleExerciseItem replacement;

	ExercisePair(final EditionExercise exercise, final EligibleExerciseItem replacement) {
		this.exercise = exercise;
		this.replacement = replacement;
	}
}
