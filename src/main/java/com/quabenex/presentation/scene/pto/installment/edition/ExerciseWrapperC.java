/*
 * Wraps one edition exercise in a final reference, with no other state.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

class ExerciseWrapperC {
	public final EditionExercise exercise;

	ExerciseWrapperC(EditionExercise exercise) {
		this.exercise = exercise;
	}
}
