package attrs;

/**
 * Stands in for Material Components' theme attributes under a scrambled name: the attributes the
 * elevation overlay reads, Material's where Material 1.1.0 has them.
 */
public final class ThemeAttrs {
    public static final int overlayEnabled = com.google.android.material.R.attr.elevationOverlayEnabled;
    public static final int surfaceColor = com.google.android.material.R.attr.elevationOverlayColor;
    public static final int overlayAccentColor = com.quabenex.R.attr.elevationOverlayAccentColor;
    public static final int backgroundColor = com.google.android.material.R.attr.colorSurface;

    private ThemeAttrs() {
    }
}
