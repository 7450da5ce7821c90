/*
 * Carries one int position, which the mapper copies into index arguments.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

class PositionHolder {
	final int index;

	PositionHolder(int index) {
		this.index = index;
	}
}
