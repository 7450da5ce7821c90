/*
 * Records per-key flags for whether a training program's completed and half-completed notices have
 * been shown, stored in SharedPreferences under a prefix plus the caller's key. Getters read at
 * call time through Single.just and default to false. The mark methods only ever write true, so a
 * flag stays set once it has been written. Example: key "p1" uses the entry
 * TRAINING_PROGRAM_COMPLETED_SHOWEDp1.
 */
package app.prefs;

import io.reactivex.Completable;
import io.reactivex.Single;

import android.content.SharedPreferences;

public class TrainingProgramPrefs {
    private static final String TRAINING_PROGRAM_COMPLETED_SHOWED = "TRAINING_PROGRAM_COMPLETED_SHOWED";
    private static final String TRAINING_PROGRAM_HALF_COMPLETED_SHOWED = "TRAINING_PROGRAM_HALF_COMPLETED_SHOWED";

    private final SharedPreferences prefs;

    TrainingProgramPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public Single getCompletedShowed(String key) {
        if (prefs == null) return null;
        return Single.just(prefs
                .getBoolean(TRAINING_PROGRAM_COMPLETED_SHOWED + key, false));
    }

    /**
     * Takes the same caller key as getCompletedShowed but a different prefix, so the two notices
     * are tracked independently for each program.
     */
    public Single getHalfCompletedShowed(String key) {
        if (prefs == null) return null;
        return Single.just(prefs
                .getBoolean(TRAINING_PROGRAM_HALF_COMPLETED_SHOWED + key, false));
    }

    public Completable markCompletedShowed(String key) {
        if (prefs == null) return null;
        // The write runs only when the returned Completable is run, and apply() commits in the background.
        return Completable.fromAction(() -> prefs.edit()
                .putBoolean(TRAINING_PROGRAM_COMPLETED_SHOWED + key, true).apply());
    }

    public Completable markHalfCompletedShowed(String key) {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit()
                .putBoolean(TRAINING_PROGRAM_HALF_COMPLETED_SHOWED + key, true).apply());
    }
}
