/*
 * Wraps one edition exercise in a final reference, with no other state.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

class ExerciseWrapperB {
	public final EditionExercise exercise;

	ExerciseWrapperB(EditionExercise exercise) {
		this.exercise = exercise;
	}
}
