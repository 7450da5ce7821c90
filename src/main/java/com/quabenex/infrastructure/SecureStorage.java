package com.quabenex.infrastructure;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Private key-value store of the session (tokens, credentials, login serializations), kept in
 * the app's own "secure_prefs" preferences file.
 */
public class SecureStorage {
    private final SharedPreferences mPrefs;

    public SecureStorage(Context context) {
        mPrefs = context.getSharedPreferences(Constants.SharedPreferencesData.SECURE_PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return mPrefs.getString(key, "");
    }

    public void put(String key, String value) {
        mPrefs.edit().putString(key, value).commit();
    }

    public void clear() {
        mPrefs.edit().clear().commit();
    }
}
