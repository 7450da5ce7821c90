package resolve;

import android.content.Context;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Stands in for Material Components' MaterialAttributes under a scrambled name; hands on to it.
 */
public final class AttrResolver {
    private AttrResolver() {
    }

    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        return MaterialAttributes.resolveBoolean(context, attr, defaultValue);
    }
}
