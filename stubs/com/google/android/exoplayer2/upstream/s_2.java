package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer's DefaultHttpDataSource under its shrunk name (served nowhere): b_2 is its
 * factory, the same as DefaultHttpDataSource.Factory.
 */
public class s_2 extends DefaultHttpDataSource {
    public static class b_2 extends DefaultHttpDataSource.Factory {
    }
}
