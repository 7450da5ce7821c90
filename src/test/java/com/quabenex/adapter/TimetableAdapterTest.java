/*
 * Builds a TimetableAdapter with two activities, each with a single teacher entry, and reads the
 * expandable list's group and child views. A teacher's days array becomes one text joined by " /
 * ". Each activity's group title and its teacher rows share a background colour that alternates by
 * group index.
 */
package com.quabenex.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.TimetableItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Timetable rows: weekdays written as ordinals or weekend names, and one colour stripe per activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimetableAdapterTest {

    /**
     * Builds an activity with one teacher entry; the days are plain ints and may be empty.
     */
    private static TimetableItem activity(String name, String teacher, int... days) {
        TimetableItem item = new TimetableItem(name);
        TimetableItem.TimetableTeacherItem t = new TimetableItem.TimetableTeacherItem();
        t.teacher = teacher;
        t.days = days;
        item.teacherItems.add(t);
        return item;
    }

    /**
     * The backgrounds are expected to be ColorDrawables, or the cast throws.
     */
    private static int colour(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void teacherRowsListWeekdaysAndShareTheirActivitysStripe() {
        Application context = RuntimeEnvironment.getApplication();
        TimetableAdapter adapter = new TimetableAdapter(context,
                List.of(activity("Yoga", "Ana", 0, 1, 3, 6), activity("Spin", "Rui")));
        FrameLayout parent = new FrameLayout(context);

        View yogaRow = adapter.getChildView(0, 0, true, null, parent);
        assertEquals("Ana", ((TextView) yogaRow.findViewById(R.id.teacher_text_view)).getText().toString());
        // 0 and 6 give weekend names, 1 and 3 give the ordinals 2ª and 4ª, all kept in the given
        // order.
        assertEquals("Sun / 2ª / 4ª / Sat", ((TextView) yogaRow.findViewById(R.id.days_text_view)).getText().toString());
        // With no days the text is empty, not a placeholder.
        assertEquals("", ((TextView) adapter.getChildView(1, 0, true, null, parent)
                .findViewById(R.id.days_text_view)).getText().toString());

        // Group 0 and its child both take the even colour; group 1 takes the odd one.
        int even = context.getColor(R.color.timetable_even_row);
        int odd = context.getColor(R.color.timetable_odd_row);
        assertEquals(even, colour(adapter.getGroupView(0, true, null, parent).findViewById(R.id.title_text_view)));
        assertEquals(even, colour(yogaRow.findViewById(R.id.child_linear_layout)));
        assertEquals(odd, colour(adapter.getGroupView(1, true, null, parent).findViewById(R.id.title_text_view)));
    }
}
