package X2;

import android.content.Context;

/**
 * Stand-in for ExoPlayer's DefaultRenderersFactory (served nowhere): keeps its two settings for
 * the stand-in player, which renders nothing.
 */
public class n_2 {
    private boolean decoderFallback;
    private int extensionRendererMode;

    public n_2(Context context) {
    }

    public n_2 setEnableDecoderFallback(boolean enabled) {
        decoderFallback = enabled;
        return this;
    }

    /** setExtensionRendererMode */
    public n_2 k(int mode) {
        extensionRendererMode = mode;
        return this;
    }
}
