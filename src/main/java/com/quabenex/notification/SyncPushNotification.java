/*
 * Intermediate base that adds nothing to PushNotification except its own type.
 */
package com.quabenex.notification;

import android.content.Context;

public abstract class SyncPushNotification extends PushNotification
{
	protected SyncPushNotification( Context context )
	{
		super( context );
	}
}
