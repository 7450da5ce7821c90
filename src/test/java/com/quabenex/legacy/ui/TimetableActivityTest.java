package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;

import com.quabenex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.BackendServer;

/** The timetable as the drawer opens it (NavigationPresenter.openTimetable). */
@RunWith(RobolectricTestRunner.class)
public class TimetableActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheServersScheduledActivities() {
        LoginFragmentTest.logIn("ana@demo.example", "treino123");
        TimetableActivity activity = Robolectric.buildActivity(TimetableActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TimetableActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.timetable_list);
        LoginFragmentTest.waitFor(() -> list.getAdapter().getCount() > 0);

        assertEquals(activity.getString(R.string.timetable_title), activity.getSupportActionBar().getTitle().toString());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Yoga", list.getAdapter().getItem(0));
    }
}
