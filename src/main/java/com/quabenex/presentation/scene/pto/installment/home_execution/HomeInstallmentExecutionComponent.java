/*
 * Declares the single inject call that fills a HomeInstallmentExecutionFragment.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

interface HomeInstallmentExecutionComponent {
    void inject(HomeInstallmentExecutionFragment homeInstallmentExecutionFragment);
}
