/*
 * Single method that fills a GymInstallmentExecutionFragment's injected members.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

interface GymExecutionInjector {
    void inject(GymInstallmentExecutionFragment target);
}
