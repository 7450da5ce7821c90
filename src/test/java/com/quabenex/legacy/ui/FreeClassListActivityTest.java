package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quabenex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;


import app.model2.GymClass;
import backend.TestBackend;

/** The classes of one activity, opened from home's classes card and the activities tab's Yoga row (FreeClassFragment.openFreeClassList), or of one teacher, from the Teachers tab. */
@RunWith(RobolectricTestRunner.class)
public class FreeClassListActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend().premium("bruno@demo.example");

    /** Logs in, opens the Yoga list, taps its first class and answers the screen that opened. */
    static Intent tapFirstYogaClass(String email, String password) throws Exception {
        TabbedFreeClassActivity tabs = TabbedFreeClassActivityTest.openFromHome(email, password);
        RecyclerView activities = tabs.findViewById(R.id.calendar_list);
        TestBackend.waitFor(() -> activities.getChildCount() > 0);
        TestBackend.tap(activities.getChildAt(0).findViewById(R.id.mContainer));
        Intent intent = Shadows.shadowOf(tabs).getNextStartedActivity();
        FreeClassListActivity activity = Robolectric.buildActivity(FreeClassListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.free_class_list);
        // A tap counts once both the list and the screen's load of the user's class access are in: until
        // then the screen refuses it (the access a class detail stored before tells nothing of this load).
        Fragment classes = activity.getSupportFragmentManager().getFragments().get(0);
        TestBackend.waitFor(() -> list.getChildCount() == 1 && !ReflectionHelpers.<Boolean>getField(classes, "initialLoad"));
        ShadowLooper.idleMainLooper();
        assertEquals("Yoga", activity.getSupportActionBar().getTitle().toString());
        assertEquals(activity.getString(R.string.honorific_teacher) + " Carla Souza", ((TextView) list.getChildAt(0).findViewById(R.id.txtPrecioRutina_en)).getText().toString());
        TestBackend.tap(list.getChildAt(0));
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aSubscriberSeesTheActivitysClassesAndATapOpensItsDetail() throws Exception {
        Intent next = tapFirstYogaClass("bruno@demo.example", "forte456");
        assertEquals(FreeClassDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", ((GymClass) next.getSerializableExtra("class_information")).classId);
    }

    @Test
    public void withoutASubscriptionATapOpensThePlans() throws Exception {
        Intent next = tapFirstYogaClass("ana@demo.example", "treino123");
        assertEquals(PlansActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A teacher's list notes below its first row that she has no other class, until she publishes one. */
    @Test
    public void aTeachersSecondClassTakesAwayTheOnlyClassNoteWhenTheListComesBack() {
        TabbedFreeClassActivity tabs = TabbedFreeClassActivityTest.openFromHome("bruno@demo.example", "forte456");
        RecyclerView teachers = TabbedFreeClassActivityTest.teachersTab(tabs);
        TestBackend.tap(teachers.getChildAt(0).findViewById(R.id.mContainer));
        ActivityController<FreeClassListActivity> carla = Robolectric.buildActivity(FreeClassListActivity.class, Shadows.shadowOf(tabs).getNextStartedActivity()).setup();
        ListView list = carla.get().findViewById(R.id.free_class_list);
        TestBackend.waitFor(() -> list.getChildCount() == 1);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.swipeContainer_en).getVisibility());

        // She publishes another class; the list loads again as the user comes back to it.
        JsonObject second = backend.store().list("freeClasses").get(0).getAsJsonObject().deepCopy();
        second.addProperty("Id", "104");
        backend.store().list("freeClasses").add(second);
        carla.pause().resume();
        TestBackend.waitFor(() -> list.getCount() == 2);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.swipeContainer_en).getVisibility());
    }
}
