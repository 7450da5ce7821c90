package app.prefs;

import P6.a_2;

import android.content.SharedPreferences;

/**
 * Returns a fresh ChallengesPrefs per get(), wrapping the provider's SharedPreferences.
 */
public final class ChallengesPrefsFactory implements app.inject.Provider2 {
    private final a_2 provider;

    public ChallengesPrefsFactory(a_2 provider) {
        this.provider = provider;
    }

    @Override
    public ChallengesPrefs get() {
        // The cast fails if the provider yields another type.
        return newInstance((SharedPreferences) provider.get());
    }

    public static ChallengesPrefsFactory of(a_2 provider) {
        return new ChallengesPrefsFactory(provider);
    }

    public static ChallengesPrefs newInstance(SharedPreferences sharedPreferences) {
        return new ChallengesPrefs(sharedPreferences);
    }
}
