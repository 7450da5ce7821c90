package media;

import android.content.Context;

/**
 * Stand-in for ExoPlayer's DefaultRenderersFactory under this name (served nowhere): the same as
 * X2.n_2, with the setter under its full name.
 */
public class PlayerRenderersFactory extends X2.n_2 {
    public PlayerRenderersFactory(Context context) {
        super(context);
    }

    public PlayerRenderersFactory setExtensionRendererMode(int mode) {
        k(mode);
        return this;
    }
}
