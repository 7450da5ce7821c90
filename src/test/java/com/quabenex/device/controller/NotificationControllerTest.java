/*
 * Checks both reminder paths end to end under Robolectric. In the first, a favorite live class
 * goes through the repositories into a repeating AlarmManager alarm. In the second, the
 * training-time use case sets a one-shot alarm. Each test then fires the alarm's PendingIntent
 * itself, waits until the shadow NotificationManager holds the posted notification, and compares
 * it with the app's string resources. The login in @Before runs before each test, so the component
 * works against the test backend with a signed-in user.
 */
package com.quabenex.device.controller;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quabenex.R;
import com.quabenex.domain.model.LiveClass;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;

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
import usecase.ElapsedTimeUseCase;

import backend.TestBackend;
import component.api.ComponentProvider;

/** The live-class reminder: a favorite class sets an alarm, whose receiver shows the reminder. */
@RunWith(RobolectricTestRunner.class)
public class NotificationControllerTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Runs inside the rule, so the login reaches this test's own backend.
     */
    @Before
    public void logIn() throws Exception {
        TestBackend.logIn();
    }

    @Test
    public void aFavoriteLiveClassSetsAWeeklyAlarmThatShowsItsReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application must implement ComponentProvider, or the cast throws ClassCastException;
        // its component hands out the same repositories and executors the app uses.
        AppComponent component = (AppComponent) ((ComponentProvider) app).getComponent();
        // As the live-class list does when a class is tapped: mark it, read the favorites, schedule them.
        component.liveClassRepository().setFavorite(501).blockingAwait();
        // The cast is unchecked; index 0 below relies on class 501 being the first favorite
        // returned.
        List<LiveClass> favorites = (List<LiveClass>) component.liveClassRepository().getFavoriteLiveClasses().blockingGet();
        // blockingAwait returns only once scheduling is done, so the alarm already exists when the
        // shadow is read and no waitFor is needed here.
        component.scheduleRepository().scheduleLiveClasses(favorites).blockingAwait();

        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The earliest alarm is read without being removed; if nothing was scheduled it is null
        // and the next assertion fails with a NullPointerException.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        long week = TimeUnit.DAYS.toMillis(7);
        assertEquals(week, alarm.getIntervalMs());
        // The trigger must fall 10 minutes before the class start, moved by whole weeks: if
        // trigger = start + 3 weeks − 10 min, then trigger − start + 10 min = 3 weeks, and 3 weeks
        // % 7 days = 0.
        assertEquals(0, (alarm.getTriggerAtMs() - favorites.get(0).startDate.getTime() + TimeUnit.MINUTES.toMillis(10)) % week);
        // The one-second slack covers the time since the alarm was computed; the alarm must not
        // lie in the past.
        assertTrue(alarm.getTriggerAtMs() >= System.currentTimeMillis() - 1000);

        // Sending the PendingIntent stands in for the alarm going off; the notification appears
        // later, so waitFor polls for it.
        alarm.operation.send();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> Shadows.shadowOf(manager).size() > 0);
        Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        // The expected text is the resource formatted with the two values the reminder for class
        // 501 must carry.
        assertEquals(app.getString(R.string.live_class_reminder_title), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.live_class_reminder_text, "Yoga", "Carla"),
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void theFirstTrainingTimeChosenOnTheSummarySetsAnAlarmThatShowsItsReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponent component = (AppComponent) ((ComponentProvider) app).getComponent();
        // One day ahead keeps the requested time in the future.
        long tomorrow = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1);
        // As the training summary builds and runs it when a time is picked.
        new ElapsedTimeUseCase(component.threadExecutor(), component.postExecutionThread(), component.audio(), component.notificationDisplayer())
                .execute(new ElapsedTimeUseCase.ElapsedTimeArgs(tomorrow)).subscribe();

        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // One-second tolerance: for a target of 10:00:00.000 the trigger may lie between
        // 09:59:59.001 and 10:00:00.999.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - tomorrow) < 1000);
        alarm.operation.send();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> Shadows.shadowOf(manager).size() > 0);
        // The reminder is looked up by notification id 2, so the displayer must post it under that
        // id; any other id gives null here.
        Notification shown = Shadows.shadowOf(manager).getNotification(2);
        assertEquals(app.getString(R.string.first_training_reminder_title), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.first_training_reminder_text), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content PendingIntent keeps the intents it was built from; the last one is the
        // activity shown on top when the notification is tapped.
        Intent[] opens = Shadows.shadowOf(shown.contentIntent).getSavedIntents();
        assertEquals(TrainingSummaryActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());
    }
}
