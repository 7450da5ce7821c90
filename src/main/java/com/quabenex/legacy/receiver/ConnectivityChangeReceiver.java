/*
 * Starts a sync when a connectivity broadcast finds the network available, then disables this
 * receiver.
 */
package com.quabenex.legacy.receiver;

import sync.SyncScheduler;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.quabenex.legacy.infrastructure.AppUtils;

import app.log.Logger;

/**
 * Triggers a sync when network connectivity becomes available.
 */
public class ConnectivityChangeReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Availability is checked twice, once for the log and once for the decision, so the two
        // results can differ if connectivity changes between them.
        Logger.debug("Connectivity change received!! isConnectionAvailable = " + AppUtils.NetworkHelper.isNetworkAvailable(context));

        if (AppUtils.NetworkHelper.isNetworkAvailable(context)) {
            SyncScheduler.runSync(context);
            AppUtils.NetworkHelper.disableConnectivityReceiver(context);
        }
    }
}
