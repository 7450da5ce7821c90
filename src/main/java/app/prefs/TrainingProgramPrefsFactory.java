/*
 * Creates TrainingProgramPrefs from the SharedPreferences the injected Provider returns. get()
 * calls the provider again on every call and casts the result, so a provider of any other type
 * fails with ClassCastException.
 */
package app.prefs;

import javax.inject.Provider;

import android.content.SharedPreferences;

public final class TrainingProgramPrefsFactory implements app.inject.Provider2 {
    private final Provider provider;

    public TrainingProgramPrefsFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public TrainingProgramPrefs get() {
        return newInstance((SharedPreferences) provider.get());
    }

    public static TrainingProgramPrefsFactory of(Provider provider) {
        return new TrainingProgramPrefsFactory(provider);
    }

    public static TrainingProgramPrefs newInstance(SharedPreferences sharedPreferences) {
        return new TrainingProgramPrefs(sharedPreferences);
    }
}
