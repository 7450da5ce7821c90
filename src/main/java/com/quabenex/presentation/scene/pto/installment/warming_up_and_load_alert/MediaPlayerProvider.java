package com.quabenex.presentation.scene.pto.installment.warming_up_and_load_alert;

import android.media.MediaPlayer;
import javax.inject.Provider;
import app.di3.Preconditions;

/**
 * Provider that asks the module for a MediaPlayer on every get and passes the result through
 * Preconditions.checkProvidedReturn.
 */
public final class MediaPlayerProvider implements Provider {
    private final WarmingUpAndLoadAlertModule module;

    public MediaPlayerProvider(WarmingUpAndLoadAlertModule module) {
        this.module = module;
    }

    public static MediaPlayerProvider create(WarmingUpAndLoadAlertModule module) {
        return new MediaPlayerProvider(module);
    }

    public static MediaPlayer provideMediaPlayer(WarmingUpAndLoadAlertModule module) {
        // Result of the module is passed through Preconditions.checkProvidedReturn before being returned.
        return Preconditions.checkProvidedReturn(module.provideMediaPlayer());
    }

    @Override
    public MediaPlayer get() {
        return provideMediaPlayer(this.module);
    }
}
