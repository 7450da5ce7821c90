/*
 * Persists training-flow settings and one-way flags in SharedPreferences under fixed string keys,
 * plus per-screen media-download flags whose keys MediaDownloadKeys builds from a screen type.
 * Setters wrap the write in Completable.fromAction, so nothing is stored until the Completable is
 * subscribed, and apply() then commits in the background. Getters evaluate the read at call time
 * via Single.just. The toggle methods build on those getters, so each toggle negates the value
 * seen when the toggle was called. Many getters return a fixed fallback Single when prefs is null
 * instead of reading.
 */
package app.prefs;

import io.reactivex.Completable;
import io.reactivex.Single;

import android.content.SharedPreferences;

import com.quabenex.domain.model.TrainingCompletedState;

public class TrainingPrefs {
    private static final String HAS_ANSWERED_ANAMNESE = "HAS_ANSWERED_ANAMNESE";
    private static final String CURRENT_TRAINING_GENERATION_DATE = "CURRENT_TRAINING_GENERATION_DATE";
    private static final String GYM_FIRST_TRAINING = "GYM_FIRST_TRAINING";
    private static final String HOME_FIRST_TRAINING = "HOME_FIRST_TRAINING";
    private static final String IS_FIRST_TRAINING_REMINDER_SCHEDULED = "IS_FIRST_TRAINING_REMINDER_SCHEDULED";
    private static final String REST_BETWEEN_SERIES_SECONDS = "REST_BETWEEN_SERIES_SECONDS";
    private static final String SHOULD_REFRESH_TRAINING = "SHOULD_REFRESH_TRAINING";
    private static final String TRAINING_COMPLETED_STATE = "TRAINING_COMPLETED_STATE";
    private static final String HAS_USER_CANCELED_REMINDER_SCHEDULING = "HAS_USER_CANCELED_REMINDER_SCHEDULING";
    private static final String ENVIRONMENT_NAME = "environment";
    private static final String IS_USER_FIRST_TRAINING = "IS_USER_FIRST_TRAINING";
    private static final String USER_MUSIC_TYPE = "USER_MUSIC_TYPE";
    private static final String IS_SERIES_FEEDBACK_ALERT_ON_KEY = "IS_SERIES_FEEDBACK_ALERT_ON_KEY";
    private static final String IS_WATCH_EXERCISES_PREVIEW_ON = "IS_WATCH_EXERCISES_PREVIEW_ON";
    private static final String IS_SKIP_EXERCISES_AUTOMATICALLY_ON = "IS_SKIP_EXERCISES_AUTOMATICALLY_ON";
    private static final String IS_WARMING_UP_AND_LOAD_ALERTS_ON = "IS_WARMING_UP_AND_LOAD_ALERTS_ON";
    private static final String IS_ENVIRONMENT_AUTOMATIC_MEDIA_DOWNLOAD_ON = "IS_ENVIRONMENT_AUTOMATIC_MEDIA_DOWNLOAD_ON";
    private static final String IS_TRAINING_LOADED = "IS_TRAINING_LOADED";

    private final SharedPreferences prefs;
    TrainingPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * HAS_ANSWERED_ANAMNESE only ever becomes true here and nothing in this class clears it.
     * isAnamneseAnswered reads false until this Completable has run.
     */
    public Completable markAnamneseAnswered() {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit()
                .putBoolean(HAS_ANSWERED_ANAMNESE, true).apply());
    }

    /**
     * The long is stored as given, and getCurrentTrainingGenerationDate returns 0 when nothing was
     * written.
     */
    public Completable setCurrentTrainingGenerationDate(long value) {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit()
                .putLong(CURRENT_TRAINING_GENERATION_DATE, value).apply());
    }


    /**
     * isGymFirstTraining reads true while this key is unset, so the first-training state holds
     * until setGymFirstTraining(false) is subscribed.
     */
    public Completable setGymFirstTraining(boolean state) {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit()
                .putBoolean(GYM_FIRST_TRAINING, state).apply());
    }

    public Completable setHomeFirstTraining(boolean state) {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit()
                .putBoolean(HOME_FIRST_TRAINING, state).apply());
    }

    public Completable setFirstTrainingReminderScheduled() {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit()
                .putBoolean(IS_FIRST_TRAINING_REMINDER_SCHEDULED, true).apply());
    }

    /**
     * The key is built from screenType, so each screen type has its own flag, and
     * isMediaDownloadOn reads the same key with a default of false. Example: screenType 3 writes
     * IS_ENVIRONMENT_AUTOMATIC_MEDIA_DOWNLOAD_ON3.
     */
    public Completable setMediaDownloadOn(int screenType, boolean isMediaDownloadOn) {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit()
                .putBoolean(MediaDownloadKeys.mediaDownloadKey(screenType),
                        isMediaDownloadOn).apply());
    }

    /**
     * There is no range check, so any int, including zero or a negative, is stored and returned
     * unchanged by getRestBetweenSeriesSeconds. That getter falls back to 60 when the key is
     * unset.
     */
    public Completable setRestBetweenSeriesSeconds(int seconds) {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit()
                .putInt(REST_BETWEEN_SERIES_SECONDS, seconds).apply());
    }

    /**
     * isShouldRefreshTraining defaults to true, so a refresh is reported as needed until false is
     * stored here.
     */
    public Completable setShouldRefreshTraining(boolean shouldRefresh) {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit()
                .putBoolean(SHOULD_REFRESH_TRAINING, shouldRefresh).apply());
    }

    /**
     * Stored as a raw string. getTrainingCompletedState returns either this string or
     * TrainingCompletedState.UNKNOWN.name() when nothing was written.
     */
    public Completable setTrainingCompletedState(String value) {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit()
                .putString(TRAINING_COMPLETED_STATE, value).apply());
    }

    /**
     * One-way flag: it is set to true and nothing in this class clears it.
     */
    public Completable setHasUserCanceledReminderScheduling() {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit()
                .putBoolean(HAS_USER_CANCELED_REMINDER_SCHEDULING, true).apply());
    }

    /**
     * getEnvironment reads this string back and yields an empty string when the key is unset.
     */
    public Completable setEnvironment(String envName) {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit()
                .putString(ENVIRONMENT_NAME, envName).apply());
    }

    public Completable setUserFirstTraining() {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit()
        .putBoolean(IS_USER_FIRST_TRAINING, true).apply());
    }

    /** Recorded once a training has been loaded; the questionnaire is offered from then on. */
    public Completable saveTrainingLoaded() {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit().putBoolean(IS_TRAINING_LOADED, true).apply());
    }

    public Single<Boolean> isQuestionnaireFeatureEnabled() {
        if (prefs == null) return Single.just(false);
        // Reads the IS_TRAINING_LOADED key that saveTrainingLoaded writes; an unset key reads
        // false.
        return Single.just(prefs.getBoolean(IS_TRAINING_LOADED, false));
    }

    public Completable setUserMusicType(String musicType) {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit()
                .putString(USER_MUSIC_TYPE, musicType).apply());
    }

    /**
     * Reads the current value, then writes its negation in a Completable chained with flatMapCompletable, so the write
     * follows the read. An unset key reads true, so the first toggle stores false.
     */
    public Completable toggleSeriesFeedbackAlert() {
        if (prefs == null) return null;
        // isSeriesFeedbackAlertOn reads eagerly, so isOn is the value stored when this toggle was
        // called. Subscribing the same Completable twice therefore writes the same negated value
        // twice rather than flipping back.
        return isSeriesFeedbackAlertOn()
                .flatMapCompletable(isOn -> Completable.fromAction(() -> prefs.edit()
                        .putBoolean(IS_SERIES_FEEDBACK_ALERT_ON_KEY, !(Boolean) isOn).apply()));
    }

    /**
     * The same read-then-negate, chained through doOnSuccess and converted with ignoreElement; it
     * also flips from an unset true to false.
     */
    public Completable toggleWatchExercisesPreview() {
        if (prefs == null) return null;
        return isWatchExercisesPreviewOn()
                .doOnSuccess(isOn -> prefs.edit()
                        .putBoolean(IS_WATCH_EXERCISES_PREVIEW_ON, !(Boolean) isOn).apply())
                .ignoreElement();
    }

    public Completable toggleSkipExercisesAutomatically() {
        if (prefs == null) return null;
        // Same pattern as the preview toggle: an unset key reads true, so the first subscription
        // stores false and a fresh call afterwards stores true.
        return isSkipExercisesAutomaticallyOn()
                .doOnSuccess(isOn -> prefs.edit()
                        .putBoolean(IS_SKIP_EXERCISES_AUTOMATICALLY_ON, !(Boolean) isOn).apply())
                .ignoreElement();
    }

    public Completable toggleWarmingUpAndLoadAlerts() {
        if (prefs == null) return null;
        // isOn arrives as Object because the getter returns a raw Single, which is why it is cast
        // to Boolean before being negated.
        return isWarmingUpAndLoadAlertsOn()
                .doOnSuccess(isOn -> prefs.edit()
                        .putBoolean(IS_WARMING_UP_AND_LOAD_ALERTS_ON, !(Boolean) isOn).apply())
                .ignoreElement();
    }

    public Single<Boolean> isShouldRefreshTraining() {
        if (prefs == null) return Single.just(false);
        // An unset key reads true, so a refresh is requested until setShouldRefreshTraining(false)
        // is stored. With prefs null the Single carries false instead.
        return Single.just(prefs.getBoolean(SHOULD_REFRESH_TRAINING, true));
    }

    public Single<Long> getCurrentTrainingGenerationDate() {
        if (prefs == null) return Single.just(0L);
        // An unset key and a null prefs both yield 0L.
        return Single.just(prefs.getLong(CURRENT_TRAINING_GENERATION_DATE, 0L));
    }

    public Single getRestBetweenSeriesSeconds() {
        // A null prefs and an unset key both give 60, the same default used when nothing was
        // stored.
        if (prefs == null) return Single.just(60);
        return Single.just(prefs.getInt(REST_BETWEEN_SERIES_SECONDS, 60));
    }

    public Single isGymFirstTraining() {
        if (prefs == null) return Single.just(false);
        // An unset key reads true, while a null prefs yields false.
        return Single.just(prefs
                .getBoolean(GYM_FIRST_TRAINING, true));
    }

    public Single isHomeFirstTraining() {
        if (prefs == null) return Single.just(false);
        return Single.just(prefs
                .getBoolean(HOME_FIRST_TRAINING, true));
    }

    public Single isFirstTrainingReminderScheduled() {
        if (prefs == null) return Single.just(false);
        // Reads false until setFirstTrainingReminderScheduled has run; nothing in this class sets
        // the flag back to false.
        return Single.just(prefs.getBoolean(IS_FIRST_TRAINING_REMINDER_SCHEDULED, false));
    }

    public Single<String> getTrainingCompletedState() {
        if (prefs == null) return null;
        return Single.just(prefs
                .getString(TRAINING_COMPLETED_STATE, TrainingCompletedState.UNKNOWN.name()));
    }

    public Single<String> getEnvironment() {
        if (prefs == null) return null;
        return Single.just(prefs.getString(ENVIRONMENT_NAME, ""));
    }

    public Single isUserFirstTraining() {
        if (prefs == null) return Single.just(true);
        return Single.just(prefs.getBoolean(IS_USER_FIRST_TRAINING, true));
    }

    public Single<String> getUserMusicType() {
        if (prefs == null) return null;
        // An unset music type reads "QUABENEX".
        return Single.just(prefs.getString(USER_MUSIC_TYPE, "QUABENEX"));
    }

    public Single isSeriesFeedbackAlertOn() {
        if (prefs == null) return Single.just(false);
        // An unset key reads true, and that is the value toggleSeriesFeedbackAlert negates on its
        // first run. With prefs null the Single holds false.
        return Single.just(prefs.getBoolean(IS_SERIES_FEEDBACK_ALERT_ON_KEY, true));
    }

    public Single isWarmingUpAndLoadAlertsOn() {
        if (prefs == null) return Single.just(false);
        return Single.just(prefs.getBoolean(IS_WARMING_UP_AND_LOAD_ALERTS_ON, true));
    }

    public Single isWatchExercisesPreviewOn() {
        if (prefs == null) return Single.just(false);
        return Single.just(prefs.getBoolean(IS_WATCH_EXERCISES_PREVIEW_ON, true));
    }

    public Single isSkipExercisesAutomaticallyOn() {
        if (prefs == null) return Single.just(false);
        return Single.just(prefs.getBoolean(IS_SKIP_EXERCISES_AUTOMATICALLY_ON, true));
    }

    public Single isAnamneseAnswered() {
        if (prefs == null) return null;
        return Single.just(prefs.getBoolean(HAS_ANSWERED_ANAMNESE, false));
    }

    public Single hasUserCanceledReminderScheduling() {
        // Reads false until setHasUserCanceledReminderScheduling runs, and no method here resets
        // it.
        if (prefs == null) return Single.just(false);
        return Single.just(prefs.getBoolean(HAS_USER_CANCELED_REMINDER_SCHEDULING, false));
    }

    public Single<Boolean> isMediaDownloadOn(int screenType) {
        if (prefs == null) return Single.just(false);
        // Uses the key that mediaDownloadKey builds for screenType, so a value written by
        // setMediaDownloadOn for another screen type is never seen here.
        return Single.just(prefs.getBoolean(MediaDownloadKeys
                .mediaDownloadKey(screenType), false));
    }

    /**
     * Private and abstract, with no subclass, so it cannot be instantiated and only serves as the
     * key builder. The screen type is appended in decimal, so -1 gives
     * IS_ENVIRONMENT_AUTOMATIC_MEDIA_DOWNLOAD_ON-1.
     */
    private abstract static class MediaDownloadKeys {
        public static String mediaDownloadKey(int screenType) {
            return IS_ENVIRONMENT_AUTOMATIC_MEDIA_DOWNLOAD_ON + screenType;
        }
    }
}
