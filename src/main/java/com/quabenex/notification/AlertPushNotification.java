package com.quabenex.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.quabenex.R;

/**
 * A push or local alert shown in the status bar: subclasses set the title, message, optional
 * ticker and the intent that tapping it opens, then send it under their notification id.
 */
public abstract class AlertPushNotification extends SyncPushNotification {
    public static final String CHANNEL_ID = "quabenex_alerts";
    /** The main program's screens that the download alerts open (the older version's are not built). */
    protected static final String HOME_SCREEN = "com.quabenex.legacy.ui.HomeActivity";
    protected static final String SETTINGS_SCREEN = "com.quabenex.legacy.ui.BTPreferenceActivity";

    protected final Resources mRes;
    protected String mTitle;
    protected String mMessage;
    protected String mTickerText;
    protected PendingIntent mPendingIntent;
    protected String mUserAction;

    protected AlertPushNotification(Context context) {
        super(context);
        mRes = mContext.getResources();
    }

    /** The action the push asked for; subclasses react to their own. */
    public void setUserAction(String userAction) {
        mUserAction = userAction;
    }

    public void sendNotification() {
        sendNotification(0);
    }

    /** Shows the alert; a later alert with the same id replaces it. */
    public void sendNotification(int notificationId) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mRes.getString(R.string.not_push_default_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_push_notification)
                .setColor(mRes.getColor(R.color.push_notification_bg_color))
                .setContentTitle(mTitle)
                .setContentText(mMessage)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(mMessage))
                .setAutoCancel(true);
        if (mTickerText != null) builder.setTicker(mTickerText);
        if (mPendingIntent != null) builder.setContentIntent(mPendingIntent);
        manager.notify(notificationId, builder.build());
    }
}
