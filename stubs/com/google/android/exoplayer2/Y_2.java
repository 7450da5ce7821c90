package com.google.android.exoplayer2;

import android.net.Uri;

/**
 * Stand-in for ExoPlayer's MediaItem (served nowhere) under the shrunk name: the media's URI.
 */
public class Y_2 extends MediaItem {
    private Y_2(Uri uri) {
        super(uri);
    }

    /** fromUri */
    public static Y_2 d(Uri uri) {
        return new Y_2(uri);
    }
}
