/*
 * Holds the view and the Context given at construction and passes them to the factories that feed
 * the component.
 */
package com.quabenex.presentation.scene.live_class.list;

import android.content.Context;

class LiveClassListModule {

    private final LiveClassListView view;
    private final Context context;

    LiveClassListModule(LiveClassListView view, Context context) {
        this.view = view;
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    LiveClassListView getView() {
        return view;
    }
}
