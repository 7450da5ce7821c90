/*
 * Root of the push notification types: it holds a context and a default action that only logs.
 */
package com.quabenex.notification;

import android.content.Context;

import com.quabenex.infrastructure.BTLiveLog;

public abstract class PushNotification
{
	protected Context	mContext;

	protected PushNotification( Context context )
	{
		// Only the application context is kept, so an instance never holds a reference to an
		// Activity.
		mContext = context.getApplicationContext();
	}

	public void triggerAction()
	{
		BTLiveLog.debug( "Push notification action triggered at base class." );
	}
}
