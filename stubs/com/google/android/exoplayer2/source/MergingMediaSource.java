package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's MergingMediaSource (served nowhere): sources played at the same time
 * (a video and its separate sound).
 */
public class MergingMediaSource implements MediaSource {
    private final MediaSource[] sources;

    public MergingMediaSource(MediaSource... sources) {
        this.sources = sources;
    }

    @Override
    public List<MediaItem> getMediaItems() {
        List<MediaItem> items = new ArrayList<>();
        for (MediaSource source : sources) {
            items.addAll(source.getMediaItems());
        }
        return items;
    }
}
