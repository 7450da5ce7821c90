/*
 * Builds the new-badge notification that opens HomeActivity. triggerAction posts it only after the
 * server's achievement list for the user comes back non-empty. The check runs on the thread that
 * calls triggerAction, through a fresh AchievementCoordinator. The returned list decides between
 * posting the notification and logging an error.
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

public class AlertPushNewBadge extends AlertPushNotification {

    public AlertPushNewBadge(Context ctx) {
        super(ctx);

        mTitle = mRes.getString(R.string.not_push_new_badge_title);
        mMessage = mRes.getString(R.string.not_push_new_badge_message);

        Intent notificationIntent = new Intent(mContext, HomeActivity.class);
        notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(HomeActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent instead
        // of creating a second one.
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
        // Only the list is read here. A null or empty list, whatever its cause, leads to the error
        // log below instead of a notification.
        List<Achievement> achievements = achievementCoordinator.getUserAchievementFromServer().getResult();

        if (achievements != null && !achievements.isEmpty())
            sendNotification(2);
        else
            BTLiveLog.error("Received push notification for new badge but server returned no badges");

    }

}
