package com.quabenex.presentation.scene.pto.installment.home_execution;

import android.content.Context;

/** The screen's own part of the graph: the view the presenter drives and the context. */
class ExecutionParentComponent {
    final HomeInstallmentExecutionView view;
    final Context context;

    ExecutionParentComponent(HomeInstallmentExecutionView view, Context context) {
        this.view = view;
        this.context = context;
    }
}
