package app.prefs;

import X5.b_2;
import X5.t_2;

import android.content.SharedPreferences;

/**
 * Challenge flags. The per-challenge keys are the constant plus a caller suffix, and every method
 * returns null when prefs is null.
 */
public class ChallengesPrefs {
    /**
     * These bare key names share one SharedPreferences namespace with the other prefs classes if
     * the same file is injected, so they must not collide.
     */
    private static final String COMPLETED_SHOWED = "COMPLETED_SHOWED";
    private static final String HALF_COMPLETED_SHOWED = "HALF_COMPLETED_SHOWED";
    private static final String CHALLENGES_GREETINGS_SHOW = "CHALLENGES_GREETINGS_SHOW";

    private final SharedPreferences prefs;
    ChallengesPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public t_2 getCompletedShowed(String key) {
        if (prefs == null) return null;
        return t_2.q(prefs
                .getBoolean(COMPLETED_SHOWED + key, false));
    }

    public t_2 getHalfCompletedShowed(String key) {
        if (prefs == null) return null;
        return t_2.q(prefs
                .getBoolean(HALF_COMPLETED_SHOWED + key, false));
    }

    public b_2 markCompletedShowed(String key) {
        if (prefs == null) return null;
        // Marks are one-way: nothing here resets a flag to false.
        return b_2.o(() -> prefs.edit()
                .putBoolean(COMPLETED_SHOWED + key, true).apply());
    }

    public b_2 markHalfCompletedShowed(String key) {
        if (prefs == null) return null;
        return b_2.o(() -> prefs.edit()
                .putBoolean(HALF_COMPLETED_SHOWED + key, true).apply());
    }

    public t_2 getChallengesGreetingsShow() {
        if (prefs == null) return null;
        // An unset greeting flag reads false, so the greeting counts as not yet shown.
        return t_2.q(prefs
                .getBoolean(CHALLENGES_GREETINGS_SHOW, false));
    }

    public b_2 markChallengesGreetingsShow() {
        if (prefs == null) return null;
        return b_2.o(() -> prefs.edit()
                .putBoolean(CHALLENGES_GREETINGS_SHOW, true).apply());
    }
}
