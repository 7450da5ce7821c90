package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer's FileDataSource (served nowhere): media read from local storage; only its
 * factory, under its own name and the shrunk name b_2.
 */
public class FileDataSource {
    public static class Factory implements DataSource.Factory {
    }

    /** FileDataSource.Factory */
    public static final class b_2 extends Factory implements j_2.a_2 {
    }
}
