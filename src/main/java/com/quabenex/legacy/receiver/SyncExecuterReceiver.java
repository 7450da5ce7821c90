package com.quabenex.legacy.receiver;

import sync.SyncScheduler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.legacy.content.WakefulBroadcastReceiver;

import java.util.Random;

import app.log.Logger;

/**
 * This class specializes in randomize call to SyncScheduler
 */
public class SyncExecuterReceiver extends WakefulBroadcastReceiver {
	@Override
	public void onReceive(final Context context, Intent intent) {
		Logger.info("SyncReceiver triggered!");

		// -1 means no area was given, and then no sync is scheduled.
		int pending_sync = intent.getIntExtra("pending_sync_area", -1);

		if (pending_sync != -1) {
			// randomize the execution start
			int milisecondsToWait = new Random().nextInt(1200000); // wait up to 20 minutes before call Sync
			Logger.info("Schedule sync to " + (milisecondsToWait / 1000) + "secs from now");
			// The delayed post runs on this thread's looper and is lost if the process dies before
			// it fires.
			new Handler().postDelayed(() -> SyncScheduler.syncArea(context, pending_sync), milisecondsToWait);
		}
		setResultCode(Activity.RESULT_OK);
	}
}
