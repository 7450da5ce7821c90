package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.quabenex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.TestBackend;

/** The timetable as the class tabs' profile menu opens it (NavigationPresenter.openTimetable). */
@RunWith(RobolectricTestRunner.class)
public class TimetableActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void listsTheServersScheduledActivitiesWithTheirTeachers() {
        TabbedFreeClassActivity tabs = TabbedFreeClassActivityTest.openFromHome("ana@demo.example", "treino123");
        TimetableActivity activity = Robolectric.buildActivity(TimetableActivity.class,
                TabbedFreeClassActivityTest.profileMenu(tabs, R.id.timetable, TimetableActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.timetable_list);
        TestBackend.waitFor(() -> list.getAdapter().getCount() > 0);

        assertEquals(activity.getString(R.string.timetable_title), activity.getSupportActionBar().getTitle().toString());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Yoga\nCarla Souza", list.getAdapter().getItem(0));
    }
}
