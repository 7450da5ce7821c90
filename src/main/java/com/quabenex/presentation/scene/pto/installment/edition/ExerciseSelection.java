/*
 * Wraps the eligible-exercise list that buildSelection fills after filtering.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import java.util.List;

class ExerciseSelection {
	List<EligibleExerciseItem> exercises;
}
