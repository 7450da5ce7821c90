/*
 * Reads app settings such as the channel, token expiry times, connection timeout and log
 * thresholds from resources on every call, keeping only the Resources taken from the Context given
 * at construction.
 */
package com.quabenex.infrastructure;

import android.content.Context;
import android.content.res.Resources;

import com.quabenex.R;

public class ApplicationConfiguration {
    private final Resources mRes;

    public ApplicationConfiguration(Context context) {
        mRes = context.getResources();
    }

    private int getLogLevel() {
        return mRes.getInteger(R.integer.log_level);
    }

    public String getChannel() {
        return mRes.getString(R.string.CHANNEL);
    }

    public int getAppTokenExpirationTime() {
        return mRes.getInteger(R.integer.APLICATION_TOKEN_EXPIRATION);
    }

    public int getSessionTokenExpirationTime() {
        return mRes.getInteger(R.integer.APPLICATION_SESSION_EXPIRATION);
    }

    public boolean isTraceLogEnabled() {
        // A level is on when log_level is at or above that level's threshold resource; for
        // example, if log_level were 3, TRACE 1 and ERROR 5, trace would be enabled and error
        // would not.
        return getLogLevel() >= mRes.getInteger(R.integer.TRACE);
    }

    public boolean isDebugLogEnabled() {
        return getLogLevel() >= mRes.getInteger(R.integer.DEBUG);
    }

    public boolean isInfoLogEnabled() {
        return getLogLevel() >= mRes.getInteger(R.integer.INFO);
    }

    public boolean isWarningLogEnabled() {
        return getLogLevel() >= mRes.getInteger(R.integer.WARNING);
    }

    public boolean isErrorLogEnabled() {
        return getLogLevel() >= mRes.getInteger(R.integer.ERROR);
    }

    public int getDefaultConnectionTimeout() {
        return mRes.getInteger(R.integer.DEFAULT_CONNECTION_TIMEOUT);
    }

}
