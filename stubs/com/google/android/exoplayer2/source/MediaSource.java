package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

import java.util.List;

/**
 * Stand-in for ExoPlayer's MediaSource (served nowhere): the media items it plays together.
 */
public interface MediaSource {
    List<MediaItem> getMediaItems();
}
