package com.quabenex.presentation.scene.pto.installment.home_execution;

import android.content.Context;

/** Provides the screen's context from its parent component. */
final class ExecutionModule {
    private ExecutionModule() {
    }

    static P6.a_2<Context> provideContext(ExecutionParentComponent parent) {
        return () -> parent.context;
    }
}
