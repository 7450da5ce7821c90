package com.quabenex.legacy.ui;

import com.quabenex.legacy.gear.service.facade.OnPlayerCommandListener;

/**
 * Handles GEAR commands to control the video playback.
 */
class PlayerCommandListener implements OnPlayerCommandListener {

    /**
     * Container Fragment.
     */
    final VideoPlayerFragment fragment;

    /**
     * Instantiates the class with the related fragment.
     *
     * @param videoPlayerFragment the related fragment.
     */
    PlayerCommandListener(final VideoPlayerFragment videoPlayerFragment) {
        fragment = videoPlayerFragment;
    }

    /**
     * Not Implemented.
     */
    @Override
    public void onBackVideo() {
    }

    /**
     * Pauses the player when the GEAR sends a pause command.
     */
    @Override
    public void onPauseVideo() {
        // Pause and play both toggle the same button, so each acts relative to the current state
        // rather than forcing one.
        fragment
                .getActivity()
                .runOnUiThread(() -> fragment.playPauseButton.performClick());
    }

    /**
     * Starts the player when the GEAR sends a play command.
     */
    @Override
    public void onPlayVideo() {
        fragment
                .getActivity()
                .runOnUiThread(() -> fragment.playPauseButton.performClick());
    }

    /**
     * Not Implemented
     */
    @Override
    public void onSkipVideo() {
    }

}
