/*
 * Exposes the InstallmentEditionView stored in an EditionModule through one static method; being
 * abstract, the class itself cannot be instantiated.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import app.di3.Preconditions;

import javax.inject.Provider;

public abstract class EditionServiceProvider implements Provider {
	/**
	 * Supplies the module's view through Preconditions.checkProvidedReturn.
	 */
	public static InstallmentEditionView provideService(EditionModule instance) {
		return Preconditions.checkProvidedReturn(instance.getService());
	}
}
