package com.quabenex.device.controller;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.quabenex.R;
import com.quabenex.domain.model.LiveClass;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.di.AppComponent;

import backend.TestBackend;
import component.api.ComponentProvider;

/** The live-class reminder: a favorite class sets an alarm, whose receiver shows the reminder. */
@RunWith(RobolectricTestRunner.class)
public class NotificationControllerTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void logIn() throws Exception {
        TestBackend.logIn();
    }

    @Test
    public void aFavoriteLiveClassSetsAWeeklyAlarmThatShowsItsReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponent component = (AppComponent) ((ComponentProvider) app).getComponent();
        // As the live-class list does when a class is tapped: mark it, read the favorites, schedule them.
        component.liveClassRepository().setFavorite(501).blockingAwait();
        List<LiveClass> favorites = (List<LiveClass>) component.liveClassRepository().getFavoriteLiveClasses().blockingGet();
        component.scheduleRepository().scheduleLiveClasses(favorites).blockingAwait();

        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        long week = TimeUnit.DAYS.toMillis(7);
        assertEquals(week, alarm.getIntervalMs());
        assertEquals(0, (alarm.getTriggerAtMs() - favorites.get(0).startDate.getTime() + TimeUnit.MINUTES.toMillis(10)) % week);
        assertTrue(alarm.getTriggerAtMs() >= System.currentTimeMillis() - 1000);

        alarm.operation.send();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> Shadows.shadowOf(manager).size() > 0);
        Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.live_class_reminder_title), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.live_class_reminder_text, "Yoga", "Carla"),
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
