package com.quabenex.device.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;

import com.quabenex.R;
import com.quabenex.legacy.ui.LoginActivity;
import com.quabenex.domain.model.LiveClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.di.AppComponent;

import backend.BackendServer;
import component.api.ComponentProvider;

/** The live-class reminder: a favorite class sets an alarm, whose receiver shows the reminder. */
@RunWith(RobolectricTestRunner.class)
public class NotificationControllerTest {

    private BackendServer server;

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Before
    public void logIn() throws Exception {
        server = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent(app, 1)).setup().get();
        ((EditText) login.findViewById(R.id.field_email)).setText("ana@demo.example");
        ((EditText) login.findViewById(R.id.field_pin)).setText("treino123");
        login.findViewById(R.id.button_login).performClick();
        waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
    }

    @After
    public void stop() {
        server.stop();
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
