package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's PlaybackException (served nowhere): the error the stand-in player
 * reports to its listeners.
 */
public class PlaybackException extends Exception {
    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
