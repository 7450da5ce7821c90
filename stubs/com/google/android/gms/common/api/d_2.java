package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for shrunk Play services client options: which app a client speaks for (its package),
 * built from a context.
 */
public final class d_2 {
    final String packageName;

    private d_2(String packageName) {
        this.packageName = packageName;
    }

    /** A builder for the app of the context. */
    public static Builder u0(Context context) {
        return new Builder(context.getPackageName());
    }

    public static final class Builder {
        private final String packageName;

        Builder(String packageName) {
            this.packageName = packageName;
        }

        /** build */
        public d_2 a() {
            return new d_2(packageName);
        }
    }
}
