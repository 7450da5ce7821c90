package com.quabenex.service;

import android.content.Context;
import android.content.pm.PackageManager;

import com.quabenex.R;
import com.quabenex.infrastructure.Utilities;

/**
 * Tells whether the system download manager, which the media downloads go through, is enabled.
 */
public final class DownloadManagerResolver {
    private static final String DOWNLOAD_MANAGER_PACKAGE = "com.android.providers.downloads";

    private DownloadManagerResolver() {
    }

    public static boolean isEnabled(Context context) {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE);
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            // Not installed as a separate package: the platform's own download manager is used.
            return true;
        }
    }

    /** True when downloads can start; otherwise the user is told the download manager is off. */
    public static boolean resolve(Context context) {
        if (isEnabled(context)) return true;
        Utilities.showToast(R.string.download_manager_disabled, context);
        return false;
    }
}
