package com.quabenex.presentation.common.ui.custom_camera;

import P6.a_2;

/**
 * Provides the module's view after a non-null check.
 */
public abstract class CameraPreviewViewFactory implements a_2 {

    public static CameraPreviewView provideView(CameraPreviewModule module) {
        return (CameraPreviewView) O5.b_2.d(module.getView());
    }
}
