package colors;

import android.content.Context;

import com.google.android.material.color.MaterialColors;

/**
 * Stands in for Material Components' MaterialColors under a scrambled name; hands on to it.
 */
public final class ColorBlend {
    private ColorBlend() {
    }

    public static int getColor(Context context, int attr, int defaultValue) {
        return MaterialColors.getColor(context, attr, defaultValue);
    }

    /** The overlay colour at the given alpha fraction laid over the background colour. */
    public static int layer(int background, int overlay, float overlayAlpha) {
        return MaterialColors.layer(background, overlay, overlayAlpha);
    }

    /** The overlay colour, with its own alpha, laid over the background colour. */
    public static int compositeOver(int background, int overlay) {
        return MaterialColors.layer(background, overlay);
    }
}
