/*
 * Carries the fragment, as the view, and its Context into the component, whose factories read them
 * through view() and context().
 */
package com.quabenex.presentation.scene.pto.training_summary;

import android.content.Context;

class TrainingSummaryModule {
    private final TrainingSummaryView view;
    private final Context context;

    TrainingSummaryModule(TrainingSummaryView view, Context context) {
        this.view = view;
        this.context = context;
    }

    Context context() {
        return context;
    }

    TrainingSummaryView view() {
        return view;
    }
}
