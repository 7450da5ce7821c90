/*
 * Posts a payment-failed notification whose pending intent opens HomeActivity. The title, message
 * and intent are built once in the constructor, and triggerAction only sends the notification.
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
 * Payment Failed push
 *
 */

public class AlertPushPaymentFailed extends AlertPushNotification
{
	public AlertPushPaymentFailed( Context context )
	{
		super( context );

		mTitle = mRes.getString(R.string.not_push_payment_failed_title);
		mMessage = mRes.getString(R.string.not_push_payment_failed_message);

		Intent intent = new Intent( mContext, HomeActivity.class );
		// A timestamp action keeps each intent distinct, so FLAG_UPDATE_CURRENT does not reuse an
		// older pending intent.
		intent.setAction( Long.toString(System.currentTimeMillis() ) );
		intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK |
						 Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
		intent.putExtra("referrer", "notification_payment_failed");

		TaskStackBuilder stackBuilder = TaskStackBuilder.create( mContext );
		// Adding the parent stack first and then the intent puts HomeActivity's declared parents
		// below it.
		stackBuilder.addParentStack(HomeActivity.class);
		stackBuilder.addNextIntent(intent);

		mPendingIntent = stackBuilder.getPendingIntent( 0, PendingIntent.FLAG_UPDATE_CURRENT );
	}


	@Override
	public void triggerAction()
	{
		sendNotification( 8 );
	}

}
