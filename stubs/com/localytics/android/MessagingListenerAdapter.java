package com.localytics.android;

import android.support.v4.app.NotificationCompat;

/**
 * Stand-in for the Localytics SDK's messaging listener (not served); the stand-in shows no pushes.
 */
public class MessagingListenerAdapter {
    public NotificationCompat.Builder localyticsWillShowPushNotification(NotificationCompat.Builder builder, PushCampaign campaign) {
        return builder;
    }
}
