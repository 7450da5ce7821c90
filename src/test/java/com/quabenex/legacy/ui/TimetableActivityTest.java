package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.quabenex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.TestBackend;

/** The timetable as the drawer opens it (NavigationPresenter.openTimetable). */
@RunWith(RobolectricTestRunner.class)
public class TimetableActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void listsTheServersScheduledActivitiesWithTheirTeachers() {
        TestBackend.logIn();
        TimetableActivity activity = Robolectric.buildActivity(TimetableActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TimetableActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.timetable_list);
        TestBackend.waitFor(() -> list.getAdapter().getCount() > 0);

        assertEquals(activity.getString(R.string.timetable_title), activity.getSupportActionBar().getTitle().toString());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Yoga\nCarla Souza", list.getAdapter().getItem(0));
    }
}
