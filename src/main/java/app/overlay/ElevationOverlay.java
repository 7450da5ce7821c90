/*
 * Tints a color according to elevation. computeOverlayAlpha turns an elevation in pixels into an
 * overlay fraction. compositeOverlay layers surfaceColor over the opaque input at that fraction,
 * adds a faint accent when one is configured, and then restores the input's alpha.
 * compositeIfNeeded applies the tint only when the overlay is enabled and the color, ignoring
 * alpha, matches backgroundColor. In the Context constructor, the overlay color attribute fills
 * surfaceColor and the colorSurface attribute fills backgroundColor.
 */
package app.overlay;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;
import com.quabenex.R;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public class ElevationOverlay {

    /**
     * Math.round(255 * 0.02) is Math.round(5.1), which gives an accent alpha of 5.
     */
    private static final int ACCENT_ALPHA = (int) Math.round(255 * 0.02);
    private final int surfaceColor;
    private final int backgroundColor;
    private final int overlayColor;
    private final float displayDensity;
    private final boolean enabled;

    public ElevationOverlay(boolean enabled, int colorSurface, int colorOverlayAccent, int colorBackground, float density) {
        this.enabled = enabled;
        this.surfaceColor = colorSurface;
        this.overlayColor = colorOverlayAccent;
        this.backgroundColor = colorBackground;
        this.displayDensity = density;
    }

    public ElevationOverlay(Context context) {
        this(MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
                MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
                MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0),
                MaterialColors.getColor(context, R.attr.colorSurface, 0),
                context.getResources().getDisplayMetrics().density);
    }

    private boolean isOpaqueSurface(int color) {
        // Alpha is forced to 255 before comparing, so a translucent version of the background
        // color still matches.
        return (ColorUtils.setAlphaComponent(color, 255) == backgroundColor);
    }

    public float computeOverlayAlpha(float elevation) {
        // A density or elevation of zero or below yields no overlay.
        if (displayDensity <= 0.0f || elevation <= 0.0f) {
            return 0.0f;
        } else {
            // The result is a fraction, not a percent. For example, elevation 8 at density 2 is 4
            // dp; ln(5) ≈ 1.609, and 4.5 × 1.609 + 2 ≈ 9.24, giving 0.0924.
            float percentRaw = (4.5f * (float) Math.log1p(elevation / displayDensity) + 2.0f) / 100.0f;

            // Caps the fraction at 1 for very large elevations.
            return Math.min(percentRaw, 1.0f);
        }
    }

    public int compositeOverlay(int color, float elevation) {
        float overlayFraction = computeOverlayAlpha(elevation);
        int alpha = Color.alpha(color);
        // Layering is done on an opaque copy; the original alpha read above is put back on return.
        int opaque = ColorUtils.setAlphaComponent(color, 255);
        int result = MaterialColors.layer(opaque, surfaceColor, overlayFraction);

        // An accent color of 0, which the Context constructor uses as its fallback, disables the
        // accent layer.
        boolean hasOverlay = overlayFraction > 0f && overlayColor != 0;

        if (hasOverlay) {
            int accent = ColorUtils.setAlphaComponent(overlayColor, ACCENT_ALPHA);

            result = MaterialColors.layer(result, accent);
        }

        return ColorUtils.setAlphaComponent(result, alpha);
    }

    public int compositeIfNeeded(int color, float elevation) {
        // Colors other than the configured background are returned untouched, as are all colors
        // when the overlay is disabled.
        if (!enabled || !isOpaqueSurface(color)) {
            return color;
        } else {
            return compositeOverlay(color, elevation);
        }
    }

    public int compositeSurface(float elevation) {
        // Tints the configured background color itself.
        return compositeIfNeeded(backgroundColor, elevation);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
