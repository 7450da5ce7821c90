package com.quabenex.presentation.scene.pto.installment.home_execution;

/** Provides the view the presenter drives. */
final class ViewModule {
    private ViewModule() {
    }

    static HomeInstallmentExecutionView provideView(ExecutionParentComponent parent) {
        return parent.view;
    }
}
