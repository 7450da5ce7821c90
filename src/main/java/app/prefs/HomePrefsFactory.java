package app.prefs;

import P6.a_2;

import android.content.SharedPreferences;

/**
 * Creates a new HomePrefs per get() from the provider's SharedPreferences.
 */
public final class HomePrefsFactory implements app.inject.Provider2 {
    private final a_2 provider;

    public HomePrefsFactory(a_2 provider) {
        this.provider = provider;
    }

    @Override
    public HomePrefs get() {
        // The cast requires the provider to yield SharedPreferences.
        return newInstance((SharedPreferences) provider.get());
    }

    public static HomePrefsFactory of(a_2 provider) {
        return new HomePrefsFactory(provider);
    }

    public static HomePrefs newInstance(SharedPreferences sharedPreferences) {
        return new HomePrefs(sharedPreferences);
    }
}
