/*
 * Provides two kinds of sync control. The first asks the framework for an immediate sync of the
 * provider authority on the app's sync account. The second sets up or removes a daily alarm that
 * broadcasts a pending sync of area 1 to a receiver. The alarm's PendingIntent is kept in a static
 * field so rescheduling can cancel the previous alarm first. When that field is empty, for example
 * in a new process, cancelling looks up a matching existing PendingIntent instead.
 */
package com.quabenex.sync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.infrastructure.BTLiveApplication;

import java.util.Calendar;

public class SyncUtils {
    private static PendingIntent freeClassesSyncIntent;

    public static void triggerRefresh(Context context, int what) {
        Bundle b = new Bundle();
        // Disable sync backoff and ignore sync preferences. In other words...perform sync NOW!
        b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);

        // Only positive areas are stored. The -1 from the overload below leaves the key out, and
        // SyncAdapter then reads its own -1 default.
        if (what > 0)
            b.putInt("pending_sync_area", what);

        ContentResolver.requestSync(BTLiveApplication.getSyncAccount(context), "com.quabenex.provider", b);
    }

    public static void triggerRefresh(Context context) {
        triggerRefresh(context, -1);
    }

    public static void scheduleFreeClassesSync(Context context) {
        // Cancels the earlier alarm before registering a new one.
        if (freeClassesSyncIntent != null)
            cancelFreeClassSyncSchedule(context);

        // The main program's sync receiver runs the pending sync.
        Intent i = new Intent().setClassName(context, "com.quabenex.legacy.receiver.SyncExecuterReceiver");
        i.putExtra("pending_sync_area", 1);

        // Request code 0 and the explicit component are the identity that the lookup in
        // cancelFreeClassSyncSchedule rebuilds. PendingIntent matching ignores extras, so that
        // lookup finds this intent without the area extra.
        freeClassesSyncIntent = PendingIntent.getBroadcast(context, 0, i, 0);

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Only the hour is changed, so minutes and seconds keep their current values. A call at
        // 14:37 gives a first trigger of 01:37 today, which is already in the past.
        calendar.set(Calendar.HOUR_OF_DAY, 1);

        alarmMgr.setInexactRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY,
                freeClassesSyncIntent);
    }

    public static void cancelFreeClassSyncSchedule(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent intent = freeClassesSyncIntent;
        if (intent == null) {
            Intent i = new Intent().setClassName(context, "com.quabenex.legacy.receiver.SyncExecuterReceiver");
            // FLAG_NO_CREATE returns null when no matching PendingIntent exists, and then there is
            // nothing to cancel.
            intent = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_NO_CREATE);
        }

        if (intent != null)
            alarmMgr.cancel(intent);
    }

    /**
     * In the shown code this cancels only the free-class schedule.
     */
    public static void cancelAllSyncSchedules(Context context) {
        cancelFreeClassSyncSchedule(context);
    }
}
