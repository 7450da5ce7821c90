package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Y_2;

/**
 * Stand-in for ExoPlayer's MediaSource (served nowhere): the media item it plays.
 */
public interface MediaSource {
    Y_2 getMediaItem();
}
