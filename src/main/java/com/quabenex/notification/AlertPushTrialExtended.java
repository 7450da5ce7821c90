/*
 * Posts a trial-extended notification that opens HomeActivity. The constructor builds the text and
 * the pending intent, and triggerAction just sends it.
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
 * Trial Extended push
 *
 */

public class AlertPushTrialExtended extends AlertPushNotification
{
	public AlertPushTrialExtended( Context context )
	{
		super( context );
		mTitle = mRes.getString(R.string.not_push_new_trial_extended_title);
		mMessage = mRes.getString(R.string.not_push_new_trial_extended_message);

		// Unlike the other alerts in this package, no referrer extra is put on this intent.
		Intent intent = new Intent( mContext, HomeActivity.class );
		intent.setAction( Long.toString(System.currentTimeMillis() ) );
		intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK |
						 Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );

		TaskStackBuilder stackBuilder = TaskStackBuilder.create( mContext );
		stackBuilder.addParentStack(HomeActivity.class);
		stackBuilder.addNextIntent(intent);
		mPendingIntent = stackBuilder.getPendingIntent( 0, PendingIntent.FLAG_UPDATE_CURRENT );
	}


	@Override
	public void triggerAction()
	{
		sendNotification( 4 );
	}

}
