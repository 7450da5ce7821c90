package com.google.android.exoplayer2;

import android.os.Bundle;

/**
 * Stand-in for ExoPlayer's Bundleable (served nowhere): an object that is written to a Bundle
 * and read back by its Creator.
 */
public interface Bundleable {

    Bundle toBundle();

    /** Reads an instance back from the Bundle that toBundle wrote. */
    interface Creator<T extends Bundleable> {
        T fromBundle(Bundle bundle);
    }
}
