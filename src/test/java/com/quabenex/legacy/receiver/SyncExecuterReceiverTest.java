/*
 * Schedules the free-classes sync alarm and checks its daily interval. It then checks that a plain
 * broadcast to SyncExecuterReceiver queues nothing on the main looper, while firing the alarm's
 * own PendingIntent queues the sync at a delay within 20 minutes.
 */
package com.quabenex.legacy.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.quabenex.sync.SyncUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** The daily free-classes alarm that the login sets: when it fires, the receiver schedules the sync at a random time within 20 minutes (none without an area). */
@RunWith(RobolectricTestRunner.class)
public class SyncExecuterReceiverTest {

    @Test
    public void theDailyAlarmSchedulesTheSyncWithinTwentyMinutesAndABroadcastWithoutAreaNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SyncUtils.scheduleFreeClassesSync(app);
        // getNextScheduledAlarm removes the alarm from the shadow's list; its PendingIntent is
        // kept and fired below.
        ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        // An explicit intent without the contents of the alarm's intent makes the receiver
        // schedule nothing, so the next task time stays at zero.
        app.sendBroadcast(new Intent().setClassName(app, SyncExecuterReceiver.class.getName()));
        main.idle();
        assertEquals(Duration.ZERO, main.getNextScheduledTaskTime());
        alarm.operation.send();
        main.idle();
        Duration wait = main.getNextScheduledTaskTime();
        // The next task time is on the uptime clock, so the bound is now + 1,200,000 ms (20
        // minutes): at an uptime of 100 ms, the task must be due before 1,200,100 ms.
        assertTrue(wait.compareTo(Duration.ZERO) > 0 && wait.compareTo(Duration.ofMillis(SystemClock.uptimeMillis() + 1200000)) < 0);
    }
}
