/*
 * Static provider method that returns the module's view after checkProvidedReturn; createPresenter
 * calls it directly.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import javax.inject.Provider;
import app.di3.Preconditions;

public abstract class CameraPreviewViewFactory implements Provider {

    public static CameraPreviewView provideView(CameraPreviewModule module) {
        return Preconditions.checkProvidedReturn(module.getView());
    }
}
