package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.model2.Activity2;
import backend.TestBackend;

/** The free-class tabs as the drawer opens them (NavigationPresenter.openTabbedFreeClass). */
@RunWith(RobolectricTestRunner.class)
public class TabbedFreeClassActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void listsTheServersActivitiesAndATapOpensThatActivitysClasses() {
        TestBackend.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabbedFreeClassActivity.class).addFlags(131072);
        TabbedFreeClassActivity activity = Robolectric.buildActivity(TabbedFreeClassActivity.class, intent).setup().get();
        RecyclerView activities = activity.findViewById(R.id.calendar_list);
        TestBackend.waitFor(() -> activities.getChildCount() == 2);

        assertEquals("Yoga", ((TextView) activities.getChildAt(0).findViewById(R.id.mSubTitleTextView)).getText().toString());
        assertEquals("HIIT", ((TextView) activities.getChildAt(1).findViewById(R.id.mSubTitleTextView)).getText().toString());
        activities.getChildAt(0).findViewById(R.id.mContainer).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FreeClassListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Yoga", ((Activity2) next.getSerializableExtra("class_category_information")).getActivityName());
        assertEquals("by_activity", next.getStringExtra("referrer"));
    }
}
