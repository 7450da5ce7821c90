/*
 * An installment list model with an expanded flag, false by default, and a second title line.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import com.quabenex.presentation.scene.pto.installment.common.InstallmentItem;

class EditionInstallment extends InstallmentItem {

	boolean expanded = false;
	String title2;
}
