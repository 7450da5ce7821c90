/*
 * Pairs an edition exercise with an int position, which the mapper turns into name-and-index
 * arguments.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

class IndexedExercise {
	public final int index;
	public final EditionExercise exercise;

	IndexedExercise(int index, EditionExercise exercise) {
		this.index = index;
		this.exercise = exercise;
	}
}
