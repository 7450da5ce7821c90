package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer's FileDataSource (served nowhere): media read from local storage; only its
 * factory.
 */
public class FileDataSource {
    public static class Factory implements DataSource.Factory {
    }
}
