package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's Player interface (served nowhere): its playback states and its
 * listener, which the stand-in player SimpleExoPlayer calls as its state changes.
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onTimelineChanged(Timeline timeline) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters parameters) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onPlayerError(PlaybackException error) {
        }
    }
}
