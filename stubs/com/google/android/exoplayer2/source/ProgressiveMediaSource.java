package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for ExoPlayer's ProgressiveMediaSource (served nowhere): one media file, read through
 * its data source factory.
 */
public class ProgressiveMediaSource implements MediaSource {
    private final MediaItem mediaItem;
    public final DataSource.Factory dataSourceFactory;

    ProgressiveMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public List<MediaItem> getMediaItems() {
        return Collections.singletonList(mediaItem);
    }

    public static class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /**
         * This stub ignores the extractors factory, unlike ExoPlayer, which uses it to read the
         * media's container.
         */
        public Factory(DataSource.Factory dataSourceFactory, Object extractorsFactory) {
            this(dataSourceFactory);
        }

        public ProgressiveMediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource(mediaItem, dataSourceFactory);
        }
    }
}
