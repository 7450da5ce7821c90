/*
 * Builds ChallengesPrefs from the SharedPreferences held by the injected Provider. Each get()
 * calls the provider again and casts the result, so a provider that yields another type fails with
 * ClassCastException.
 */
package app.prefs;

import javax.inject.Provider;

import android.content.SharedPreferences;

public final class ChallengesPrefsFactory implements app.inject.Provider2 {
    private final Provider provider;

    public ChallengesPrefsFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public ChallengesPrefs get() {
        return newInstance((SharedPreferences) provider.get());
    }

    public static ChallengesPrefsFactory of(Provider provider) {
        return new ChallengesPrefsFactory(provider);
    }

    public static ChallengesPrefs newInstance(SharedPreferences sharedPreferences) {
        return new ChallengesPrefs(sharedPreferences);
    }
}
