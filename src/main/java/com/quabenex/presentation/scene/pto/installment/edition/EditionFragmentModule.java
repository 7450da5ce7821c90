package com.quabenex.presentation.scene.pto.installment.edition;

import N5.a_2;

public abstract class EditionFragmentModule implements a_2 {

	/**
	 * Casts the presenter, so passing a different type throws ClassCastException.
	 */
	public static void injectPresenter(InstallmentEditionFragment instance, Object presenter) {
		instance.presenter = (InstallmentEditionPresenter) presenter;
	}
}
