package app.log;

import android.os.LocaleList;

/**
 * Makes sure the platform's LocaleList is set up before the app replaces its default.
 */
public final class LocaleListSupport {
    private LocaleListSupport() {}

    public static void ensureInitialized() {
        LocaleList.getDefault();
    }
}
