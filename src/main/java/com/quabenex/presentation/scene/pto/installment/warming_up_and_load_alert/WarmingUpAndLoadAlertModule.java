/*
 * Supplies the alert's view, which is given at construction, and a MediaPlayer. provideMediaPlayer
 * creates a new, unconfigured MediaPlayer on every call, so any sharing depends on the caller.
 */
package com.quabenex.presentation.scene.pto.installment.warming_up_and_load_alert;

import android.content.Context;
import android.media.MediaPlayer;

class WarmingUpAndLoadAlertModule {

    private final Context context;
    private final WarmingUpAndLoadAlertView view;

    WarmingUpAndLoadAlertModule(WarmingUpAndLoadAlertView warmingUpAndLoadAlertView, Context context) {
        this.view = warmingUpAndLoadAlertView;
        this.context = context;
    }

    MediaPlayer provideMediaPlayer() {
        return new MediaPlayer();
    }

    WarmingUpAndLoadAlertView provideView() {
        return this.view;
    }
}
