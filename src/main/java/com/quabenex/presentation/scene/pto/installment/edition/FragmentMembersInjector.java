/*
 * Declares one method that receives an InstallmentEditionFragment to act on.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

interface FragmentMembersInjector {
	void injectFragment(InstallmentEditionFragment fragment);
}
