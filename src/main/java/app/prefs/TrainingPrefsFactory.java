package app.prefs;

import P6.a_2;

import android.content.SharedPreferences;

/**
 * Builds a new TrainingPrefs on each get() from the provider's SharedPreferences.
 */
public final class TrainingPrefsFactory implements app.inject.Provider2 {
    private final a_2 provider;

    public TrainingPrefsFactory(a_2 provider) {
        this.provider = provider;
    }

    @Override
    public TrainingPrefs get() {
        // The provider must yield SharedPreferences or the cast throws.
        return newInstance((SharedPreferences) provider.get());
    }

    public static TrainingPrefsFactory of(a_2 provider) {
        return new TrainingPrefsFactory(provider);
    }

    public static TrainingPrefs newInstance(SharedPreferences sharedPreferences) {
        return new TrainingPrefs(sharedPreferences);
    }
}
