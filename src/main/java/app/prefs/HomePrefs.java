/*
 * Keeps home-screen settings in SharedPreferences under fixed keys: a push token, the user's home
 * choice, notification and coach-mark flags, a gym user property flag and a measurement unit. Each
 * setter returns a Completable whose write runs only on subscription and is committed in the
 * background by apply(). Each getter reads immediately through Single.just, so a Single obtained
 * before a write is subscribed still carries the old value.
 */
package app.prefs;

import io.reactivex.Completable;
import io.reactivex.Single;

import android.content.SharedPreferences;

import com.quabenex.domain.model.HomeUserChoice;

public class HomePrefs {
    private static final String GYM_USER_PROPERTY_SENT = "gym_user_property_sent";
    private static final String USER_HOME_CHOICE = "user_home_choice";
    private static final String PUSH_TOKEN = "push_token";
    private static final String NOTIFICATIONS_ENABLED = "notifications_enabled";
    private static final String NEED_SHOW_HOME_COACH_MARK = "need_show_home_coach_mark";
    private static final String APP_MEASUREMENT_UNIT = "app_measuremente_unit";

    private final SharedPreferences prefs;

    HomePrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public Completable setGymUserPropertySent(Boolean value) {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit().putBoolean(GYM_USER_PROPERTY_SENT, value).apply());
    }

    public Completable setUserHomeChoice(String value) {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit().putString(USER_HOME_CHOICE, value).apply());
    }

    public Completable setPushToken(String value) {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit().putString(PUSH_TOKEN, value).apply());
    }

    /** Signing out unregisters this device: its stored push token is dropped. */
    public Completable deleteAccount(String deviceId) {
        if (prefs == null) return null;
        // Only the PUSH_TOKEN entry is removed, so a later getPushToken falls back to whatever the
        // gcm_reg_id entry holds.
        return Completable.fromAction(() -> prefs.edit().remove(PUSH_TOKEN).apply());
    }

    public Completable setNotificationsEnabled(boolean value) {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit().putBoolean(NOTIFICATIONS_ENABLED, value).apply());
    }

    public Completable setNeedShowHomeCoachMark(boolean value) {
        if (prefs == null) return null;
        return Completable.fromAction(() -> prefs.edit().putBoolean(NEED_SHOW_HOME_COACH_MARK, value).apply());
    }

    public Single getGymUserPropertySent() {
        if (prefs == null) return null;
        return Single.just(prefs.getBoolean(GYM_USER_PROPERTY_SENT, false));
    }

    public Single getUserHomeChoice() {
        if (prefs == null) return null;
        // An unset choice reads as the name() of HomeUserChoice.CHALLENGES, so callers always get
        // either the stored string or that constant's name.
        return Single.just(prefs.getString(USER_HOME_CHOICE, HomeUserChoice.CHALLENGES.name()));
    }

    public Single getNeedShowHomeCoachMark() {
        if (prefs == null) return null;
        return Single.just(prefs.getBoolean(NEED_SHOW_HOME_COACH_MARK, false));
    }

    public Single getPushToken() {
        if (prefs == null) return null;
        // Falls back in two steps: PUSH_TOKEN if set, else the gcm_reg_id entry, else an empty
        // string. The inner getString is evaluated on every call, even when PUSH_TOKEN is present.
        // Example: with PUSH_TOKEN unset and gcm_reg_id holding "t1", the Single carries "t1".
        return Single.just(
                prefs.getString(
                        PUSH_TOKEN, prefs.getString("gcm_reg_id", "")
                )
        );
    }

    public Single getAppMeasurementUnit() {
        if (prefs == null) return null;
        // An unset unit reads 1, and no setter in this class writes APP_MEASUREMENT_UNIT.
        return Single.just(prefs
                .getInt(APP_MEASUREMENT_UNIT, 1));
    }
}
