package com.quabenex.presentation.scene.pto.installment.warming_up_and_load_alert;

import android.media.MediaPlayer;
import javax.inject.Provider;

/**
 * Provider that asks the module for a MediaPlayer on every get and passes the result through
 * O5.b_2.d.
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
        // Result of the module is passed through O5.b_2.d before being returned.
        return (MediaPlayer) O5.b_2.d(module.provideMediaPlayer());
    }

    @Override
    public MediaPlayer get() {
        return provideMediaPlayer(this.module);
    }
}
