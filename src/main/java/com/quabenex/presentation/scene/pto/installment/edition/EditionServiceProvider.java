package com.quabenex.presentation.scene.pto.installment.edition;

import O5.b_2;

import P6.a_2;

public abstract class EditionServiceProvider implements a_2 {
	/**
	 * Supplies the module's view through b_2.d.
	 */
	public static InstallmentEditionView provideService(EditionModule instance) {
		return b_2.d(instance.getService());
	}
}
