package app.prefs;

import P6.a_2;

import android.content.SharedPreferences;

/**
 * Builds a TrainingProgramPrefs from whatever SharedPreferences the provider yields on each get(),
 * so each call creates a new wrapper.
 */
public final class TrainingProgramPrefsFactory implements app.inject.Provider2 {
    private final a_2 provider;

    public TrainingProgramPrefsFactory(a_2 provider) {
        this.provider = provider;
    }

    @Override
    public TrainingProgramPrefs get() {
        // The cast fails at runtime if the provider yields anything other than SharedPreferences.
        return newInstance((SharedPreferences) provider.get());
    }

    public static TrainingProgramPrefsFactory of(a_2 provider) {
        return new TrainingProgramPrefsFactory(provider);
    }

    public static TrainingProgramPrefs newInstance(SharedPreferences sharedPreferences) {
        return new TrainingProgramPrefs(sharedPreferences);
    }
}
