package com.quabenex.legacy.infrastructure;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's private store of credentials and tokens (e-mail, password, app and session tokens
 * with their timestamps, external-login payload): a private preferences file. A missing key reads
 * as an empty string.
 */
public class SecureStorage {
    static final String FILE = "secure_storage";

    private final SharedPreferences preferences;

    public SecureStorage(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return preferences.getString(key, "");
    }

    /** The same as get. */
    public String b(String key) {
        return get(key);
    }

    /** The same as get. */
    public String read(String key) {
        return get(key);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
