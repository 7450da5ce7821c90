/*
 * Holds the finish-training view and context and hands them, with a Navigator built on the view,
 * to the component's providers.
 */
package com.quabenex.presentation.scene.pto.finish_training;

import android.content.Context;

import androidx.fragment.app.Fragment;

import navigation.Navigator;

class FinishTrainingModule {
    private final FinishTrainingView view;

    private final Context context;

    FinishTrainingModule(final FinishTrainingView view, final Context context) {
        this.view = view;
        this.context = context;
    }

    Context provideContext() {
        return context;
    }

    FinishTrainingView provideView() {
        return view;
    }

    /**
     * Builds a new Navigator on every call and casts the view to Fragment, so the view must be a
     * Fragment.
     */
    Navigator provideHelper() {
        return new Navigator(((Fragment)view));
    }
}
