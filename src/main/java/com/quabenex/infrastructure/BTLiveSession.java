/*
 * Process-wide mutable state shared across the app: sync progress, the current installment and
 * training, login-provider flags and UI flags. The single instance is created on the first
 * getInstance call, and its fields are public, so callers read and write them directly.
 */
package com.quabenex.infrastructure;

import com.quabenex.entity.Installment;
import com.quabenex.entity.Training;

public class BTLiveSession {

    public static final Object LAST_UPDATES_SYNC_LOCK = new Object();
    public Boolean lastUpdatesSyncInProgress = false;
    public long lastTrainingRequested = -1;
    public long lastUpdateFacebookFriends;
    public Installment currentInstallment;
    public Training training;
    // Indicates if the user is a Facebook user
    public boolean isFacebookUser;
    // Indicates if the user is a Google user
    public boolean isGoogleUser;
    public boolean isTrainingCheckinInProgress;
    public boolean isSendAnalyticsTeacherName = false;
    public boolean isExerciseReplacementPending = false;
    /**
     * BTLiveApplication.onTrimMemory reads this flag to choose the loading state over the
     * background state, then resets it to false.
     */
    public boolean wasBackPressed = false;

    private static BTLiveSession sBTSession;

    private BTLiveSession() {

    }

    public static BTLiveSession getInstance() {
        if (sBTSession == null) {
            sBTSession = new BTLiveSession();
        }

        return sBTSession;
    }

}
