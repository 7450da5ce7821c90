package com.quabenex.presentation.common.ui.custom_camera;

import javax.inject.Provider;

/**
 * Provides the module's view after a non-null check.
 */
public abstract class CameraPreviewViewFactory implements Provider {

    public static CameraPreviewView provideView(CameraPreviewModule module) {
        return (CameraPreviewView) O5.b_2.d(module.getView());
    }
}
