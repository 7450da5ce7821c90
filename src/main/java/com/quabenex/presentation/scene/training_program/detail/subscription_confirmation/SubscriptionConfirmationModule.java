/*
 * Holds the confirmation view and the Android context that the component's factories read back:
 * ContextFactory reads the context and ViewFactory reads the view.
 */
package com.quabenex.presentation.scene.training_program.detail.subscription_confirmation;

import confirmation.ConfirmationView;

import android.content.Context;

public class SubscriptionConfirmationModule {

    private final ConfirmationView view;
    private final Context context;

    /**
     * Package-private, so only code in this package, such as the fragment's getComponent, can
     * create it.
     */
    SubscriptionConfirmationModule(ConfirmationView view, Context context) {
        this.view = view;
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    ConfirmationView getView() {
        return view;
    }
}
