package com.google.android.exoplayer2;

import android.net.Uri;

/**
 * Stand-in for ExoPlayer's MediaItem (served nowhere): the media's URI.
 */
public class MediaItem {
    public final Uri uri;

    protected MediaItem(Uri uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(uri);
    }
}
