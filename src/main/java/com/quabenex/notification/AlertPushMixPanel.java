/*
 * Turns a pushed message text into a notification with the default title that opens HomeActivity
 * above its declared parent activities. triggerAction derives the notification id from the current
 * time instead of using a fixed number.
 */
package com.quabenex.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.quabenex.R;
import com.quabenex.legacy.ui.HomeActivity;

public class AlertPushMixPanel extends AlertPushNotification {

    public AlertPushMixPanel(Context ctx, String pushMessage) {
        super(ctx);

        mTitle = mRes.getString(R.string.not_push_default_title);
        mMessage = pushMessage;

        Intent notificationIntent = new Intent(mContext, HomeActivity.class);
        // A distinct action per instance keeps this intent from comparing equal to an earlier one,
        // so FLAG_UPDATE_CURRENT does not reuse an older PendingIntent.
        notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(HomeActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        mPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void setUserAction(String userAction) {
        super.setUserAction(userAction);

        if ("quabenexMixPanel".equals(mUserAction)) {
            // Actions applied to this push notification
        }
    }

    @Override
    public void triggerAction() {

        // Narrowing to int drops the high bits of the timestamp; what is left is a number that
        // changes from one millisecond to the next.
        int notificationId = Long.valueOf(System.currentTimeMillis()).intValue();

        sendNotification(notificationId);
    }

}
