package app.prefs;

import X5.b_2;
import X5.t_2;

import android.content.SharedPreferences;

/**
 * Per-item flags for a training program, one boolean per key suffix. Every method returns null
 * when no SharedPreferences was supplied, so callers must check before subscribing.
 */
public class TrainingProgramPrefs {
    private static final String TRAINING_PROGRAM_COMPLETED_SHOWED = "TRAINING_PROGRAM_COMPLETED_SHOWED";
    private static final String TRAINING_PROGRAM_HALF_COMPLETED_SHOWED = "TRAINING_PROGRAM_HALF_COMPLETED_SHOWED";

    private final SharedPreferences prefs;

    TrainingProgramPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public t_2 getCompletedShowed(String key) {
        if (prefs == null) return null;
        // The key is the constant plus the caller's suffix, so "42" reads
        // "TRAINING_PROGRAM_COMPLETED_SHOWED42"; an unset key reads false.
        return t_2.q(prefs
                .getBoolean(TRAINING_PROGRAM_COMPLETED_SHOWED + key, false));
    }

    public t_2 getHalfCompletedShowed(String key) {
        if (prefs == null) return null;
        return t_2.q(prefs
                .getBoolean(TRAINING_PROGRAM_HALF_COMPLETED_SHOWED + key, false));
    }

    public b_2 markCompletedShowed(String key) {
        if (prefs == null) return null;
        // The write runs only when the returned b_2 is run, and apply() commits in the background.
        return b_2.o(() -> prefs.edit()
                .putBoolean(TRAINING_PROGRAM_COMPLETED_SHOWED + key, true).apply());
    }

    public b_2 markHalfCompletedShowed(String key) {
        if (prefs == null) return null;
        return b_2.o(() -> prefs.edit()
                .putBoolean(TRAINING_PROGRAM_HALF_COMPLETED_SHOWED + key, true).apply());
    }
}
