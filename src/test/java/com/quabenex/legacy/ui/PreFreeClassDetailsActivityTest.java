/*
 * Opens PreFreeClassDetailsActivity with a class id through its createIntent. openClass logs in,
 * builds the activity and waits until it finishes; the shadow it returns then lists what the
 * activity started, newest first. The tests cover a premium user getting the class detail above
 * home, a user without access sent to plans, an unknown id reported by a toast, and the requested
 * orientation following a resource flag.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.model2.GymClass;
import backend.TestBackend;

/** A class opened by its id, as a tapped notification opens it (ActivityNavigator.openPreFreeClassDetails). */
@RunWith(RobolectricTestRunner.class)
public class PreFreeClassDetailsActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend().premium("bruno@demo.example");

    static ShadowActivity openClass(String email, String password, String classId) {
        TestBackend.logIn(email, password);
        PreFreeClassDetailsActivity activity = Robolectric.buildActivity(PreFreeClassDetailsActivity.class,
                PreFreeClassDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), classId)).setup().get();
        // The activity finishes once it has decided where to go, so the test waits for that before
        // reading what it started.
        TestBackend.waitFor(activity::isFinishing);
        return Shadows.shadowOf(activity);
    }

    @Test
    public void aSubscriberGetsTheClassDetailAboveHome() {
        ShadowActivity shadow = openClass("bruno@demo.example", "forte456", "101");
        // The host records the newest start first: the detail, then Home beneath it.
        Intent detail = shadow.getNextStartedActivity();
        assertEquals(FreeClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The class arrives as a serialized GymClass under "class_information", with the
        // description the server holds for id 101.
        assertEquals("Morning yoga flow", ((GymClass) detail.getSerializableExtra("class_information")).description);
        assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theClassKeepsToTheOrientationOfItsDevice() {
        TestBackend.logIn("bruno@demo.example", "forte456");
        PreFreeClassDetailsActivity activity = Robolectric.buildActivity(PreFreeClassDetailsActivity.class,
                PreFreeClassDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), "101")).setup().get();
        // The expected orientation comes from the same boolean resource, so the test holds under
        // whichever qualifiers Robolectric runs with: portrait when it is true, landscape when it
        // is false.
        boolean portraitOnly = activity.getResources().getBoolean(com.quabenex.R.bool.portrait_only);
        assertEquals(portraitOnly ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                activity.getRequestedOrientation());
    }

    @Test
    public void withoutAccessTheClassWaitsBehindThePlans() {
        ShadowActivity shadow = openClass("ana@demo.example", "treino123", "101");
        // For a user without premium, the plans are started instead of the class detail.
        assertEquals(PlansActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClassTheServerDoesNotKnowIsReportedAndNothingOpens() {
        ShadowActivity shadow = openClass("bruno@demo.example", "forte456", "999");
        // For id 999 nothing is started, and the class-not-found message is the latest toast.
        assertNull(shadow.getNextStartedActivity());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.quabenex.R.string.message_class_not_found), ShadowToast.getTextOfLatestToast());
    }
}
