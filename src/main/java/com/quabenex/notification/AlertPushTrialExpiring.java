/*
 * Posts a trial-expiring notification that opens HomeActivity with a referrer extra. The
 * constructor builds the text and the pending intent, and triggerAction just sends it.
 */
package com.quabenex.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.quabenex.R;
import com.quabenex.legacy.ui.HomeActivity;

/**
 *
 * Trial Expiring push
 *
 */

public class AlertPushTrialExpiring extends AlertPushNotification
{
	public AlertPushTrialExpiring( Context context )
	{
		super( context );

		mTitle = mRes.getString(R.string.not_push_trial_expiring_title);
		mMessage = mRes.getString(R.string.not_push_trial_expiring_message);

		Intent intent = new Intent( mContext, HomeActivity.class );
		// The timestamp action makes this intent differ from earlier ones, so the pending intent
		// below is not shared with an older notification.
		intent.setAction( Long.toString(System.currentTimeMillis() ) );
		intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK |
						 Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
		intent.putExtra("referrer", "notification_trial_expiring");

		TaskStackBuilder stackBuilder = TaskStackBuilder.create( mContext );
		stackBuilder.addParentStack(HomeActivity.class);
		stackBuilder.addNextIntent(intent);

		mPendingIntent = stackBuilder.getPendingIntent( 0, PendingIntent.FLAG_UPDATE_CURRENT );
	}


	@Override
	public void triggerAction()
	{
		sendNotification( 7 );
	}

}
