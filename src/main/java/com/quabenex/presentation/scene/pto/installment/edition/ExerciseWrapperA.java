/*
 * Wraps one edition exercise in a final reference, with no other state.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

class ExerciseWrapperA {
	public final EditionExercise exercise;

	ExerciseWrapperA(EditionExercise exercise) {
		this.exercise = exercise;
	}
}
