/*
 * Builds HomePrefs from the SharedPreferences returned by the injected Provider. Each get() calls
 * the provider again and casts its result, so a provider of another type fails with
 * ClassCastException.
 */
package app.prefs;

import javax.inject.Provider;

import android.content.SharedPreferences;

public final class HomePrefsFactory implements app.inject.Provider2 {
    private final Provider provider;

    public HomePrefsFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public HomePrefs get() {
        return newInstance((SharedPreferences) provider.get());
    }

    public static HomePrefsFactory of(Provider provider) {
        return new HomePrefsFactory(provider);
    }

    public static HomePrefs newInstance(SharedPreferences sharedPreferences) {
        return new HomePrefs(sharedPreferences);
    }
}
