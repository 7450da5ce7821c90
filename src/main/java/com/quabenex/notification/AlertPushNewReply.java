/*
 * Builds a reply notification from a JSON payload that opens PreFreeClassDetailsActivity for the
 * class the payload names. The constructor reads title, body and class_id from the extra. If
 * parsing fails, default strings and HomeActivity are used instead. triggerAction posts the
 * notification with a fixed number.
 */
package com.quabenex.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.quabenex.R;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.legacy.ui.PreFreeClassDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

class AlertPushNewReply extends AlertPushNotification {

    AlertPushNewReply(Context ctx, String extra){
        super(ctx);

        Intent notificationIntent;
        try
        {
            // A missing key throws JSONException. Example: a payload with a title but no body
            // first sets mTitle, then the catch block overwrites it with the default, so title,
            // message and target come either all from the payload or all from the defaults.
            JSONObject jsonData = new JSONObject(extra);
            mTitle = jsonData.getString("title");

            mMessage = jsonData.getString("body");

            notificationIntent = new Intent(mContext, PreFreeClassDetailsActivity.class);
            notificationIntent.putExtra("class_information_id", jsonData.getString("class_id"));
        }
        catch(JSONException e)
        {
            mTitle = mRes.getString(R.string.not_push_default_title);
            mMessage = mRes.getString(R.string.not_push_default_message);
            notificationIntent = new Intent(mContext, HomeActivity.class);
        }

        notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(PreFreeClassDetailsActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        mPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void triggerAction()
    {
        sendNotification(12);
    }
}
