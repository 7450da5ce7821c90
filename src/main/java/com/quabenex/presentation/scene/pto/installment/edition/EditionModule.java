/*
 * Holds the edition view and Android Context given at construction, and hands both out unchanged
 * to the two provider classes.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import android.content.Context;

class EditionModule {
	private final InstallmentEditionView service;
	private final Context context;

	EditionModule(
			InstallmentEditionView service,
			Context context
	) {
		this.service = service;
		this.context = context;
	}

	Context getContext() {
		return context;
	}

	InstallmentEditionView getService() {
		return service;
	}
}
