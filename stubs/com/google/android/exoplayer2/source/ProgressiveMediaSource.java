package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Y_2;
import com.google.android.exoplayer2.upstream.j_2;

/**
 * Stand-in for ExoPlayer's ProgressiveMediaSource (served nowhere): one media item read through
 * the data source factory it was built with.
 */
public class ProgressiveMediaSource implements MediaSource {
    private final Y_2 mediaItem;
    private final j_2.a_2 dataSourceFactory;

    ProgressiveMediaSource(Y_2 mediaItem, j_2.a_2 dataSourceFactory) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public Y_2 getMediaItem() {
        return mediaItem;
    }

    public j_2.a_2 getDataSourceFactory() {
        return dataSourceFactory;
    }

    public static class Factory {
        private final j_2.a_2 dataSourceFactory;

        public Factory(j_2.a_2 dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory(j_2.a_2 dataSourceFactory, Object extractorsFactory) {
            this(dataSourceFactory);
        }

        public ProgressiveMediaSource createMediaSource(Y_2 mediaItem) {
            return new ProgressiveMediaSource(mediaItem, dataSourceFactory);
        }
    }
}
