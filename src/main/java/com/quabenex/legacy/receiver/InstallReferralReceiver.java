/*
 * Receives the broadcast it is registered for and ignores it; onReceive does nothing.
 */
package com.quabenex.legacy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReferralReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// intentionally does nothing
	}

}
