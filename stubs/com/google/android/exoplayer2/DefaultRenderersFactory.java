package com.google.android.exoplayer2;

import android.content.Context;

/**
 * Stand-in for ExoPlayer's DefaultRenderersFactory (served nowhere): keeps its two settings for
 * the stand-in player, which renders nothing.
 */
public class DefaultRenderersFactory {
    private boolean decoderFallback;
    private int extensionRendererMode;

    public DefaultRenderersFactory(Context context) {
    }

    public DefaultRenderersFactory setEnableDecoderFallback(boolean enabled) {
        decoderFallback = enabled;
        return this;
    }

    public DefaultRenderersFactory setExtensionRendererMode(int mode) {
        extensionRendererMode = mode;
        return this;
    }
}
