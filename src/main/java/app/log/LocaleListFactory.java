package app.log;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Builds a LocaleList from locales in order of preference.
 */
public final class LocaleListFactory {
    private LocaleListFactory() {}

    public static LocaleList create(Locale[] locales) {
        return new LocaleList(locales);
    }
}
