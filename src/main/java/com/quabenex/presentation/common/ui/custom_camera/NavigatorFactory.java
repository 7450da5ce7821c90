package com.quabenex.presentation.common.ui.custom_camera;

import javax.inject.Provider;

/**
 * Provider of the navigator; each call to getNavigator builds a new instance, and the component
 * caches it.
 */
public final class NavigatorFactory implements Provider {
    private final CameraPreviewModule module;

    public NavigatorFactory(CameraPreviewModule module) {
        this.module = module;
    }

    public static NavigatorFactory create(CameraPreviewModule module) {
        return new NavigatorFactory(module);
    }

    public static M5.b_2 provideNavigator(CameraPreviewModule module) {
        return (M5.b_2) O5.b_2.d(module.getNavigator());
    }

    @Override
    public M5.b_2 get() {
        return provideNavigator(module);
    }
}
