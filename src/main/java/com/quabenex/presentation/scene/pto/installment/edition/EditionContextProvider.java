/*
 * Supplies the Android Context stored in an EditionModule as a javax.inject Provider. Both get()
 * and the static provideContext read that context from the module.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import app.di3.Preconditions;

import android.content.Context;

import javax.inject.Provider;

public final class EditionContextProvider implements Provider {
	private final EditionModule module;

	public EditionContextProvider(EditionModule module) {
		this.module = module;
	}

	@Override
	public Context get() {
		return provideContext(module);
	}

	/**
	 * Equivalent to the constructor; each call builds a new provider around the given module.
	 */
	public static EditionContextProvider create(EditionModule module) {
		return new EditionContextProvider(module);
	}

	public static Context provideContext(EditionModule instance) {
		// Goes through Preconditions.checkProvidedReturn rather than returning the module's context directly.
		return Preconditions.checkProvidedReturn(instance.getContext());
	}
}
