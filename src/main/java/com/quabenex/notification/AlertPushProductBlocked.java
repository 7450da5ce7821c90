/*
 * Posts a product-blocked notification that opens HomeActivity, then asks
 * CustomerProductCoordinator to reload the customer products from the server. Title, message and
 * pending intent are prepared in the constructor, so triggerAction only sends the notification and
 * starts the refresh.
 */
package com.quabenex.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.quabenex.R;
import com.quabenex.businesscoordinator.CustomerProductCoordinator;
import com.quabenex.legacy.ui.HomeActivity;

/**
 *
 * Product Blocked push
 *
 */

public class AlertPushProductBlocked extends AlertPushNotification
{
	public AlertPushProductBlocked( Context context )
	{
		super( context );

		mTitle = mRes.getString(R.string.not_push_product_blocked_title);
		mMessage = mRes.getString(R.string.not_push_product_blocked_message);

		Intent intent = new Intent( mContext, HomeActivity.class );
		intent.setAction( Long.toString(System.currentTimeMillis() ) );
		intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK |
								 Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
		// The referrer extra tags the intent with the value shown, not with a product-blocked
		// value.
		intent.putExtra("referrer", "notification_subscription_expired");

		TaskStackBuilder stackBuilder = TaskStackBuilder.create( mContext );
		stackBuilder.addParentStack(HomeActivity.class);
		stackBuilder.addNextIntent(intent);

		mPendingIntent = stackBuilder.getPendingIntent( 0, PendingIntent.FLAG_UPDATE_CURRENT );
	}


	@Override
	public void triggerAction()
	{
		// The notification is posted before the refresh is requested, so it still appears if the
		// refresh call throws.
		sendNotification( 6 );

		// refresh the customer products from the server
		CustomerProductCoordinator custCoord = new CustomerProductCoordinator( mContext );
		custCoord.getCustomerProductsFromServer( true );
	}

}
