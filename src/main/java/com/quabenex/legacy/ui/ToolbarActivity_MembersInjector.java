/*
 * Static setters that write the two reset collaborators straight into a ToolbarActivity's fields;
 * each call overwrites whatever the field held before.
 */
package com.quabenex.legacy.ui;

import app.flow.AccountResetTask;
import app.flow.ClearUseCase;

/**
 * Sets the activity's injected fields; called by AppComponentImpl.injectBaseActivity.
 */
public final class ToolbarActivity_MembersInjector {
    private ToolbarActivity_MembersInjector() {
    }

    public static void injectResetAction(ToolbarActivity instance, ClearUseCase resetAction) {
        instance.resetAction = resetAction;
    }

    public static void injectReset(ToolbarActivity instance, AccountResetTask reset) {
        instance.reset = reset;
    }
}
