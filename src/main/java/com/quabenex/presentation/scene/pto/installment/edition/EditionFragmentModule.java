/*
 * Sets a fragment's presenter field from an untyped object by casting it to
 * InstallmentEditionPresenter; any other type throws ClassCastException.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import dagger.MembersInjector;

public abstract class EditionFragmentModule implements MembersInjector {

	public static void injectPresenter(InstallmentEditionFragment instance, Object presenter) {
		instance.presenter = (InstallmentEditionPresenter) presenter;
	}
}
