/*
 * Static setters that write injected values straight into the fragment's fields. setPresenter
 * takes an Object and casts it, so passing anything but a WarmingUpAndLoadAlertPresenter throws
 * ClassCastException.
 */
package com.quabenex.presentation.scene.pto.installment.warming_up_and_load_alert;

import android.media.MediaPlayer;
import dagger.MembersInjector;

public abstract class WarmingUpAndLoadAlertFragment_MembersInjector implements MembersInjector {
    public static void setMediaPlayer(WarmingUpAndLoadAlertFragment fragment, MediaPlayer mediaPlayer) {
        fragment.mediaPlayer = mediaPlayer;
    }

    public static void setPresenter(WarmingUpAndLoadAlertFragment fragment, Object presenter) {
        fragment.presenter = (WarmingUpAndLoadAlertPresenter) presenter;
    }
}
