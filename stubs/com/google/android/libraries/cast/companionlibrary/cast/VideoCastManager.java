package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;

/**
 * Stand-in for the cast companion library's video cast manager (the library is not served): one
 * manager per process, holding its configuration; no cast device is ever found.
 */
public class VideoCastManager {
    private static VideoCastManager sInstance;
    private final CastConfiguration mConfiguration;

    private VideoCastManager(CastConfiguration configuration) {
        mConfiguration = configuration;
    }

    public static synchronized VideoCastManager initialize(Context context, CastConfiguration configuration) {
        if (sInstance == null) sInstance = new VideoCastManager(configuration);
        return sInstance;
    }

    public static VideoCastManager getInstance() {
        if (sInstance == null) throw new IllegalStateException("VideoCastManager not initialized");
        return sInstance;
    }

    public CastConfiguration getCastConfiguration() {
        return mConfiguration;
    }
}
