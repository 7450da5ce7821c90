package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Y_2;

/**
 * Stand-in for ExoPlayer's MergingMediaSource (served nowhere): plays its sources together (a
 * video and its separate audio); its media item is the first source's.
 */
public class MergingMediaSource implements MediaSource {
    private final MediaSource[] sources;

    public MergingMediaSource(MediaSource... sources) {
        this.sources = sources;
    }

    @Override
    public Y_2 getMediaItem() {
        return sources.length > 0 ? sources[0].getMediaItem() : null;
    }

    public MediaSource[] getSources() {
        return sources;
    }
}
