/*
 * Provider that yields the Context held by CameraPreviewModule. DaggerCameraPreviewComponent
 * creates it once in initialize, and both OverlayFactory and its MeasureFormatter draw their
 * Context from it.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import javax.inject.Provider;

import android.content.Context;
import app.di3.Preconditions;

public final class ContextFactory implements Provider {
    private final CameraPreviewModule module;

    public ContextFactory(CameraPreviewModule module) {
        this.module = module;
    }

    public static ContextFactory create(CameraPreviewModule module) {
        return new ContextFactory(module);
    }

    /**
     * Static path that reads module.getContext(); get delegates here with the stored module.
     */
    public static Context provideContext(CameraPreviewModule module) {
        return Preconditions.checkProvidedReturn(module.getContext());
    }

    @Override
    public Context get() {
        return provideContext(module);
    }
}
