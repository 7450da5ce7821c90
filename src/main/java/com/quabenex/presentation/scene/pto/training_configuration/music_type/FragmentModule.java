/*
 * Holds the view and Context given at construction and returns them unchanged; the fragment builds
 * one per component and passes itself as the view.
 */
package com.quabenex.presentation.scene.pto.training_configuration.music_type;

import android.content.Context;

class FragmentModule {

    private final Context context;

    private final MusicTypeView view;

    FragmentModule(MusicTypeView view, Context context) {
        this.view = view;
        this.context = context;
    }

    Context provideContext() {
        return context;
    }

    MusicTypeView provideView() {
        return view;
    }

}
