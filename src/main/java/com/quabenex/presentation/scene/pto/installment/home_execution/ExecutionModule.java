package com.quabenex.presentation.scene.pto.installment.home_execution;

import android.content.Context;
import javax.inject.Provider;

/** Provides the screen's context from its parent component. */
final class ExecutionModule {
    private ExecutionModule() {
    }

    static Provider<Context> provideContext(ExecutionParentComponent parent) {
        return () -> parent.context;
    }
}
