package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer's FileDataSource (served nowhere): only its factory, for media kept in
 * local files; the stand-in player reads no media.
 */
public final class FileDataSource {
    private FileDataSource() {
    }

    /** FileDataSource.Factory */
    public static final class b_2 implements j_2.a_2 {
        public b_2() {
        }
    }
}
