package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenex.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.model2.Professional;
import backend.TestBackend;

/** A teacher's page, opened from the teacher's header row of that teacher's class list. */
@RunWith(RobolectricTestRunner.class)
public class TeacherBioActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend().premium("bruno@demo.example");

    private static ListView loadedList(FreeClassListActivity activity) {
        ListView list = activity.findViewById(R.id.free_class_list);
        TestBackend.waitFor(() -> list.getChildCount() == 1);
        return list;
    }

    @Test
    public void theTeachersRowOpensTheTeachersPageWithHerClasses() throws Exception {
        TestBackend.logIn("bruno@demo.example", "forte456");
        // The teachers tab opens a teacher's classes this way (FreeClassesFragment.onItemClicked).
        Professional carla = new Professional(new JSONObject("{\"id\": 7, \"shortName\": \"Carla\", \"fullName\": \"Carla Souza\", \"photoURL\": \"https://media.example/p/7.png\", \"schedules\": []}"), 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeClassListActivity.class)
                .putExtra("class_teacher_information", carla).putExtra("referrer", "by_activity_and_presenter");
        FreeClassListActivity classes = Robolectric.buildActivity(FreeClassListActivity.class, intent).setup().get();
        loadedList(classes).getChildAt(0).findViewById(R.id.teacherContainer).performClick();

        Intent bio = Shadows.shadowOf(classes).getNextStartedActivity();
        assertEquals(TeacherBioActivity.class.getName(), bio.getComponent().getClassName());
        TeacherBioActivity activity = Robolectric.buildActivity(TeacherBioActivity.class, bio).setup().get();
        ListView list = loadedList(activity);
        assertEquals("Carla", activity.getSupportActionBar().getTitle().toString());
        // Her page names each class by its activity.
        assertEquals("Yoga", ((TextView) list.getChildAt(0).findViewById(R.id.txtPrecioRutina_en)).getText().toString());
    }
}
