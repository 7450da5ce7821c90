package com.quabenex.presentation.scene.pto.installment.gym_execution;

/** The installment the gym execution screen runs. */
class InstallmentId {
    final int installmentId;

    InstallmentId(int installmentId) {
        this.installmentId = installmentId;
    }
}
