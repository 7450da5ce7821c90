/*
 * Builds the new-dan notification that opens HomeActivity. In triggerAction it is posted only when
 * the server's achievement list for the user is non-empty; otherwise nothing is shown and an error
 * is logged. Each check uses a new AchievementCoordinator and runs on whatever thread calls
 * triggerAction.
 */
package com.quabenex.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.quabenex.R;
import com.quabenex.businesscoordinator.AchievementCoordinator;
import com.quabenex.entity.Achievement;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.legacy.ui.HomeActivity;

import java.util.List;

public class AlertPushNewDan extends AlertPushNotification {

    public AlertPushNewDan(Context ctx) {
        super(ctx);

        mTitle = mRes.getString(R.string.not_push_new_dan_title);
        mMessage = mRes.getString(R.string.not_push_new_dan_message);

        Intent notificationIntent = new Intent(mContext, HomeActivity.class);
        // The timestamp action keeps each instance's intent distinct, so the request-code-0
        // PendingIntent is not shared with an earlier one.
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

        if ("quabenexGamefication".equals(mUserAction)) {
            //Ações a serem aplicadas na notification push
        }
    }

    @Override
    public void triggerAction() {

        AchievementCoordinator achievementCoordinator = new AchievementCoordinator(mContext);
        List<Achievement> achievements = achievementCoordinator.getUserAchievementFromServer().getResult();

        // Example: an empty or null list logs the error and posts nothing, while one or more
        // achievements post the notification.
        if (achievements != null && !achievements.isEmpty())
            sendNotification(3);
        else
            BTLiveLog.error("Received push notification for new dan but server returned no badges");

    }

}
