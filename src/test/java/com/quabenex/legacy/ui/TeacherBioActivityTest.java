/*
 * Follows home's free-classes card into the class tabs and on to the teachers tab. From there it
 * opens the first teacher's classes and then her page, checking the names shown at each step. Each
 * screen is built from the Intent its predecessor started, which next waits for because every
 * start follows a backend answer. loadedList waits for the single row that both the classes list
 * and the teacher's page are expected to show.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;


import backend.TestBackend;

/** A teacher's page, reached from home: free classes card, Teachers tab, the teacher's classes, her row. */
@RunWith(RobolectricTestRunner.class)
public class TeacherBioActivityTest {

    /**
     * Marks this user premium in the backend for every test here.
     */
    @Rule
    public final TestBackend backend = new TestBackend().premium("bruno@demo.example");

    private static ListView loadedList(android.app.Activity activity) {
        ListView list = activity.findViewById(R.id.free_class_list);
        // The wait ends only once the ListView has laid out exactly one child.
        TestBackend.waitFor(() -> list.getChildCount() == 1);
        return list;
    }

    private static Intent next(android.app.Activity activity) {
        // peek leaves the Intent queued and get then consumes it, so each call waits for a new
        // start.
        TestBackend.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theTeachersTabOpensATeachersClassesAndThenHerPage() {
        HomeActivity home = HomeActivityTest.openHome("bruno@demo.example", "forte456");
        TestBackend.tap(home.findViewById(R.id.second_card).findViewById(R.id.terms_content));
        TabbedFreeClassActivity tabs = Robolectric.buildActivity(TabbedFreeClassActivity.class, next(home)).setup().get();
        RecyclerView teachers = TabbedFreeClassActivityTest.teachersTab(tabs);
        assertEquals("Carla", text(teachers.getChildAt(0), R.id.mSubTitleTextView));
        assertEquals("Diego", text(teachers.getChildAt(1), R.id.mSubTitleTextView));

        TestBackend.tap(teachers.getChildAt(0).findViewById(R.id.mContainer));
        FreeClassListActivity classes = Robolectric.buildActivity(FreeClassListActivity.class, next(tabs)).setup().get();
        // The row's teacher area, not the row itself, is tapped; this is what leads to the
        // teacher's page.
        TestBackend.tap(loadedList(classes).getChildAt(0).findViewById(R.id.teacherContainer));

        Intent bio = next(classes);
        assertEquals(TeacherBioActivity.class.getName(), bio.getComponent().getClassName());
        TeacherBioActivity activity = Robolectric.buildActivity(TeacherBioActivity.class, bio).setup().get();
        ListView list = loadedList(activity);
        // The page is titled with the teacher's name taken from the tapped row.
        assertEquals("Carla", activity.getSupportActionBar().getTitle().toString());
        // Her page names each class by its activity.
        assertEquals("Yoga", text(list.getChildAt(0), R.id.txtPrecioRutina_en));
    }
}
