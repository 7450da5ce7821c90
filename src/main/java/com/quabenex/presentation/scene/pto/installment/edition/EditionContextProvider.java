package com.quabenex.presentation.scene.pto.installment.edition;

import O5.b_2;

import android.content.Context;

import javax.inject.Provider;

/**
 * Supplies the module's context.
 */
public final class EditionContextProvider implements Provider {
	private final EditionModule module;

	public EditionContextProvider(EditionModule module) {
		this.module = module;
	}

	@Override
	public Context get() {
		return provideContext(module);
	}

	public static EditionContextProvider create(EditionModule module) {
		return new EditionContextProvider(module);
	}

	public static Context provideContext(EditionModule instance) {
		// Goes through b_2.d rather than returning the module's context directly.
		return b_2.d(instance.getContext());
	}
}
