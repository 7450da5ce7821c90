/*
 * Holds a set of change kinds in states, alongside three shared preset arrays: replace only,
 * enable only, and disable plus replace.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

class ChangeSets {

	public enum ChangeKind {
		ENABLE, DISABLE, REPLACE
	}

	static final ChangeKind[]
			replaceOnly = new ChangeKind[]{ChangeKind.REPLACE},
			enableOnly = new ChangeKind[]{ChangeKind.ENABLE},
			disableAndReplace = new ChangeKind[]{ChangeKind.DISABLE, ChangeKind.REPLACE};

	ChangeKind[] states;
}
