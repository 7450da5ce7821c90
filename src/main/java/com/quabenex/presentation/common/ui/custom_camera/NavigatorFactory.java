/*
 * Provider that yields the navigator from CameraPreviewModule.getNavigator, cast to M5.b_2.
 * DaggerCameraPreviewComponent wraps it once in initialize and injects the result into the
 * fragment.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import javax.inject.Provider;
import app.di3.Preconditions;

public final class NavigatorFactory implements Provider {
    private final CameraPreviewModule module;

    public NavigatorFactory(CameraPreviewModule module) {
        this.module = module;
    }

    public static NavigatorFactory create(CameraPreviewModule module) {
        return new NavigatorFactory(module);
    }

    public static M5.b_2 provideNavigator(CameraPreviewModule module) {
        return (M5.b_2) Preconditions.checkProvidedReturn(module.getNavigator());
    }

    @Override
    public M5.b_2 get() {
        return provideNavigator(module);
    }
}
