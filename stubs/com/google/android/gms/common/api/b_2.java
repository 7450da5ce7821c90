package com.google.android.gms.common.api;

import android.os.Bundle;

/**
 * Stand-in for a shrunk Play services helper: client options as the Bundle a service call
 * carries.
 */
public final class b_2 {
    private b_2() {
    }

    public static Bundle b(d_2 options) {
        Bundle bundle = new Bundle();
        bundle.putString("packageName", options.packageName);
        return bundle;
    }
}
