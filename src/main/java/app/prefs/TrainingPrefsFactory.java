/*
 * Builds TrainingPrefs from the SharedPreferences held by the injected Provider. Each get() calls
 * the provider again and casts the result, so a provider of another type fails with
 * ClassCastException.
 */
package app.prefs;

import javax.inject.Provider;

import android.content.SharedPreferences;

public final class TrainingPrefsFactory implements app.inject.Provider2 {
    private final Provider provider;

    public TrainingPrefsFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public TrainingPrefs get() {
        return newInstance((SharedPreferences) provider.get());
    }

    public static TrainingPrefsFactory of(Provider provider) {
        return new TrainingPrefsFactory(provider);
    }

    public static TrainingPrefs newInstance(SharedPreferences sharedPreferences) {
        return new TrainingPrefs(sharedPreferences);
    }
}
