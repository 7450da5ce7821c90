/*
 * Stores per-key flags in SharedPreferences that record whether the completed and half-completed
 * notices have been shown, plus one flag for the greeting. Getters read at call time through
 * Single.just, so the value is fixed when the getter is called rather than when the Single is
 * subscribed. Mark methods wrap the write in Completable.fromAction, so nothing is stored until
 * the returned Completable is subscribed. They only ever write true, so a flag stays set once
 * marked. Per-item flags are named by appending the caller's key to a fixed prefix.
 */
package app.prefs;

import io.reactivex.Completable;
import io.reactivex.Single;

import android.content.SharedPreferences;

public class ChallengesPrefs {
    private static final String COMPLETED_SHOWED = "COMPLETED_SHOWED";
    private static final String HALF_COMPLETED_SHOWED = "HALF_COMPLETED_SHOWED";
    private static final String CHALLENGES_GREETINGS_SHOW = "CHALLENGES_GREETINGS_SHOW";

    private final SharedPreferences prefs;
    ChallengesPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Example: key "7" reads the entry "COMPLETED_SHOWED7", and a key never marked reads false.
     */
    public Single getCompletedShowed(String key) {
        if (prefs == null) return null;
        return Single.just(prefs
                .getBoolean(COMPLETED_SHOWED + key, false));
    }

    public Single getHalfCompletedShowed(String key) {
        if (prefs == null) return null;
        return Single.just(prefs
                .getBoolean(HALF_COMPLETED_SHOWED + key, false));
    }

    public Completable markCompletedShowed(String key) {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit()
                .putBoolean(COMPLETED_SHOWED + key, true).apply());
    }

    public Completable markHalfCompletedShowed(String key) {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit()
                .putBoolean(HALF_COMPLETED_SHOWED + key, true).apply());
    }

    public Single getChallengesGreetingsShow() {
        if (prefs == null) return null;
        return Single.just(prefs
                .getBoolean(CHALLENGES_GREETINGS_SHOW, false));
    }

    public Completable markChallengesGreetingsShow() {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit()
                .putBoolean(CHALLENGES_GREETINGS_SHOW, true).apply());
    }
}
