package com.quabenex.presentation.scene.pto.installment.edition;

/**
 * An exercise the user may pick to replace one of the installment: its code, name and picture.
 */
class EligibleExerciseItem {
	String code;
	String name;
	String imageUrl;

	EligibleExerciseItem(final String code, final String name, final String imageUrl) {
		this.code = code;
		this.name = name;
		this.imageUrl = imageUrl;
	}
}
