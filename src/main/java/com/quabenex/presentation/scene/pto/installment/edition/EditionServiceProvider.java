package com.quabenex.presentation.scene.pto.installment.edition;

import O5.b_2;

import javax.inject.Provider;

public abstract class EditionServiceProvider implements Provider {
	/**
	 * Supplies the module's view through b_2.d.
	 */
	public static InstallmentEditionView provideService(EditionModule instance) {
		return b_2.d(instance.getService());
	}
}
