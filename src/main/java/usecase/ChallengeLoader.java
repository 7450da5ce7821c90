package usecase;

import app.prefs.HomePrefs;
import io.reactivex.Completable;

/**
 * Saves the home the user chose (a HomeUserChoice name); the plans screen sets the challenges
 * home when the user goes on without a plan.
 */
public class ChallengeLoader {

    private final HomePrefs prefs;

    public ChallengeLoader(HomePrefs prefs) {
        this.prefs = prefs;
    }

    public Completable load(Params params) {
        return prefs.setUserHomeChoice(params.choice);
    }

    public static class Params {
        final String choice;

        public Params(String choice) {
            this.choice = choice;
        }
    }
}
