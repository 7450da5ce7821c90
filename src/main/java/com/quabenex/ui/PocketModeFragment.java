package com.quabenex.ui;

import android.support.v4.app.Fragment;

/**
 * Pocket mode's training content, as far as its host PocketModeActivity uses it: the host hands
 * it the music volume the player controller reports.
 */
public class PocketModeFragment extends Fragment {

    private int mVolume;

    public void setVolume(int progress) {
        mVolume = progress;
    }
}
