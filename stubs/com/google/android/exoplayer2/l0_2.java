package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's Player interface (served nowhere): its playback states and its
 * listener, which the stand-in player q0_2 calls as its state changes.
 */
public interface l0_2 {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Player.EventListener */
    interface d_2 {
        /** onPlayerStateChanged */
        default void Z(boolean playWhenReady, int playbackState) {
        }

        /** onIsPlayingChanged */
        default void B(boolean isPlaying) {
        }

        /** onTimelineChanged */
        default void R(w0_2 timeline) {
        }

        /** onPlaybackParametersChanged */
        default void p(k0_2 parameters) {
        }

        /** onRepeatModeChanged */
        default void t(int repeatMode) {
        }

        /** onPlayerError */
        default void U(PlaybackException error) {
        }
    }
}
