/*
 * Builds a local low-storage notification that opens the home screen and carries a referrer extra
 * naming this notification. The constructor fills the inherited title, ticker, message and pending
 * intent. sendNotification posts it through the base class with a fixed number.
 */
package com.quabenex.notification;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.quabenex.R;

public class AlertLocalNotificationNotEnoughSpace extends AlertPushNotification {

    public AlertLocalNotificationNotEnoughSpace(Context ctx) {
        super(ctx);

        mTitle = mRes.getString(R.string.not_push_space_title);
        mTickerText = mRes.getString(R.string.not_push_space_ticker);
        mMessage = mRes.getString(R.string.not_push_space_message);

        Intent notificationIntent = new Intent().setClassName(mContext, HOME_SCREEN);
        notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("referrer", "notification_not_enough_space");

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(new ComponentName(mContext, HOME_SCREEN));
        stackBuilder.addNextIntent(notificationIntent);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; the timestamp action set above
        // keeps it distinct from earlier ones with request code 0.
        mPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);
    }

    public void sendNotification(){
        super.sendNotification(5);
    }

}
