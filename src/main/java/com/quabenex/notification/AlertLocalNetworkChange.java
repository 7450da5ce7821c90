/*
 * Builds a local notification with the generic dialog title and the personal trainer
 * network-change message, which opens the settings screen with the home screen as its parent. The
 * constructor fills the inherited title, ticker, message and one-shot pending intent.
 * sendNotification then posts it through the base class with a fixed number.
 */
package com.quabenex.notification;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.quabenex.R;

public class AlertLocalNetworkChange extends AlertPushNotification {

    public AlertLocalNetworkChange(Context ctx) {
        super(ctx);

        mTitle = mRes.getString(R.string.dialog_generic_title);
        mTickerText = mRes.getString(R.string.not_push_space_ticker);
        mMessage = mRes.getString(R.string.personal_trainer_message_download_network_change);

        Intent notificationIntent = new Intent().setClassName(mContext, SETTINGS_SCREEN);
        // A timestamp action makes this intent differ from earlier ones, so the request-code-0
        // PendingIntent is not matched to an older one.
        notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(new ComponentName(mContext, HOME_SCREEN));
        stackBuilder.addNextIntentWithParentStack(notificationIntent);
        mPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);
    }

    public void sendNotification(){
        super.sendNotification(9);
    }

}
