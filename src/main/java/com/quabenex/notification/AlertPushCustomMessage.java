/*
 * Wraps a pushed message text in a notification with the default title that opens HomeActivity
 * above its declared parent stack. Unlike the fixed-number alerts, triggerAction posts each
 * message under an id taken from the current time, so calls made in different milliseconds use
 * different ids.
 */
package com.quabenex.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.quabenex.R;
import com.quabenex.legacy.ui.HomeActivity;

public class AlertPushCustomMessage extends AlertPushNotification {

    public AlertPushCustomMessage(Context ctx, String pushMessage) {
        super(ctx);

        mTitle = mRes.getString(R.string.not_push_default_title);
        mMessage = pushMessage;

        Intent notificationIntent = new Intent(mContext, HomeActivity.class);
        notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(HomeActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        // FLAG_UPDATE_CURRENT keeps a matching existing PendingIntent but replaces its extras with
        // this intent's.
        mPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void setUserAction(String userAction) {
        super.setUserAction(userAction);

        if ("quabenexCustomMessage".equals(mUserAction)) {

        }
    }

    @Override
    public void triggerAction() {

        // intValue keeps only the low 32 bits of the millisecond clock, so the id can be negative,
        // and two calls in the same millisecond get the same id.
        int notificationId = Long.valueOf(System.currentTimeMillis()).intValue();

        sendNotification(notificationId);
    }

}
