/*
 * Holds the fragment, as the view, and a Context for the component to hand out, and builds a
 * Navigator around that fragment.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import android.content.Context;

import androidx.fragment.app.Fragment;

class CameraPreviewModule {

    private final Context context;
    private final CameraPreviewView view;

    CameraPreviewModule(CameraPreviewFragment view, Context context) {
        this.view = view;
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    CameraPreviewView getView() {
        return view;
    }

    /**
     * Builds a new Navigator on each call. The cast relies on view being the CameraPreviewFragment
     * passed to the constructor.
     */
    M5.b_2 getNavigator() {
        return new navigation.Navigator((Fragment)view);
    }
}
