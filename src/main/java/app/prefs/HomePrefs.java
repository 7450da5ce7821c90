package app.prefs;

import X5.b_2;
import X5.t_2;

import android.content.SharedPreferences;

import com.quabenex.domain.model.HomeUserChoice;

/**
 * Home screen settings. Every method returns null rather than a value when prefs is null.
 */
public class HomePrefs {
    private static final String GYM_USER_PROPERTY_SENT = "gym_user_property_sent";
    private static final String USER_HOME_CHOICE = "user_home_choice";
    private static final String PUSH_TOKEN = "push_token";
    private static final String NOTIFICATIONS_ENABLED = "notifications_enabled";
    private static final String NEED_SHOW_HOME_COACH_MARK = "need_show_home_coach_mark";
    /**
     * The stored key text is spelled "measuremente"; changing it would orphan values already
     * saved.
     */
    private static final String APP_MEASUREMENT_UNIT = "app_measuremente_unit";

    private final SharedPreferences prefs;

    HomePrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * A null Boolean fails when unboxed inside the deferred write, not at call time.
     */
    public b_2 setGymUserPropertySent(Boolean value) {
        if (prefs == null) return null;
        return b_2.o(() -> prefs.edit().putBoolean(GYM_USER_PROPERTY_SENT, value).apply());
    }

    public b_2 setUserHomeChoice(String value) {
        if (prefs == null) return null;
        return b_2.o(() -> prefs.edit().putString(USER_HOME_CHOICE, value).apply());
    }

    public b_2 setPushToken(String value) {
        if (prefs == null) return null;
        return b_2.o(() -> prefs.edit().putString(PUSH_TOKEN, value).apply());
    }

    /** Signing out unregisters this device: its stored push token is dropped. */
    public b_2 deleteAccount(String deviceId) {
        if (prefs == null) return null;
        return b_2.o(() -> prefs.edit().remove(PUSH_TOKEN).apply());
    }

    public b_2 setNotificationsEnabled(boolean value) {
        if (prefs == null) return null;
        return b_2.o(() -> prefs.edit().putBoolean(NOTIFICATIONS_ENABLED, value).apply());
    }

    public b_2 setNeedShowHomeCoachMark(boolean value) {
        if (prefs == null) return null;
        return b_2.o(() -> prefs.edit().putBoolean(NEED_SHOW_HOME_COACH_MARK, value).apply());
    }

    public t_2 getGymUserPropertySent() {
        if (prefs == null) return null;
        return t_2.q(prefs.getBoolean(GYM_USER_PROPERTY_SENT, false));
    }

    public t_2 getUserHomeChoice() {
        if (prefs == null) return null;
        // Stores the enum name as a string; an unset key falls back to CHALLENGES.
        return t_2.q(prefs.getString(USER_HOME_CHOICE, HomeUserChoice.CHALLENGES.name()));
    }

    public t_2 getNeedShowHomeCoachMark() {
        if (prefs == null) return null;
        return t_2.q(prefs.getBoolean(NEED_SHOW_HOME_COACH_MARK, false));
    }

    public t_2 getPushToken() {
        if (prefs == null) return null;
        // Falls back to the older "gcm_reg_id" entry, then to an empty string, when no push token
        // has been stored under the current key.
        return t_2.q(
                prefs.getString(
                        PUSH_TOKEN, prefs.getString("gcm_reg_id", "")
                )
        );
    }

    public t_2 getAppMeasurementUnit() {
        if (prefs == null) return null;
        // An unset unit reads 1.
        return t_2.q(prefs
                .getInt(APP_MEASUREMENT_UNIT, 1));
    }
}
