/*
 * Opens the timetable from the class tabs' profile menu and waits for its expandable list to load.
 * It checks the single activity group, then expands it to read the teacher and the weekdays of its
 * schedule.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;
import android.widget.TextView;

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
    public void listsTheServersScheduledActivitiesWithTheirTeachersAndWeekdays() {
        TabbedFreeClassActivity tabs = TabbedFreeClassActivityTest.openFromHome("ana@demo.example", "treino123");
        TimetableActivity activity = Robolectric.buildActivity(TimetableActivity.class,
                TabbedFreeClassActivityTest.profileMenu(tabs, R.id.timetable, TimetableActivity.class)).setup().get();
        ExpandableListView list = activity.findViewById(R.id.timetable_list);
        TestBackend.waitFor(() -> list.getChildCount() > 0);

        assertEquals(activity.getString(R.string.timetable_title), activity.toolbar.getTitle().toString());
        // Collapsed, the list shows one row per scheduled activity, and the backend schedules only
        // one.
        assertEquals(1, list.getChildCount());
        assertEquals("Yoga", ((TextView) list.getChildAt(0).findViewById(R.id.group_text)).getText().toString());
        TestBackend.assertTappable(list.getChildAt(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Expanding the group inserts its child row, so the count becomes 2 with the teacher's row
        // at position 1.
        TestBackend.waitFor(() -> list.getChildCount() == 2);
        assertEquals("Carla Souza", ((TextView) list.getChildAt(1).findViewById(R.id.label_text)).getText().toString());
        assertEquals("Monday / Wednesday / Friday", ((TextView) list.getChildAt(1).findViewById(R.id.value_text)).getText().toString());
    }
}
