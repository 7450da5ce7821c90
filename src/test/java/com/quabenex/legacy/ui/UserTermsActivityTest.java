/*
 * Opens terms documents and the FAQ from the settings screen. eachTermsRowOpensTheDocumentItNames
 * walks the three terms rows in a fixed order, reading each row's label and matching it against
 * the opened page's title and body. The FAQ test checks the list size and the detail's extras and
 * texts. The swipe test sends raw touch events from the window's left edge to check that the
 * drawer stays closed on a screen without a menu button.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quabenex.R;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import backend.TestBackend;

/** Terms and FAQ as the settings open them: each terms row opens the backend's document it names, titled as the row; the FAQ list opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class UserTermsActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void eachTermsRowOpensTheDocumentItNames() {
        // A freshly registered user, so the documents come from the backend's defaults.
        BTPreferenceActivity settings = FromSettings.newUser("Bia Lima", "bia@demo.example", "senha123");
        String[] texts = {"Use the app for your own training.", "Check with a doctor before training.", "Progressive load, three sessions a week."};
        // Each pair is a row to tap and the label shown in it. The order must match texts, since
        // both are indexed by i.
        int[][] rows = {{R.id.terms_row, R.id.terms_label}, {R.id.privacy_terms_row, R.id.privacy_terms_label}, {R.id.terms_of_use_row, R.id.terms_of_use_label}};
        for (int i = 0; i < rows.length; i++) {
            // The label is read before the row opens, because the title and body are compared
            // against what the row showed.
            String label = ((TextView) settings.findViewById(rows[i][1])).getText().toString();
            UserTermsActivity activity = FromSettings.open(settings, rows[i][0], UserTermsActivity.class);
            assertEquals(label, activity.getTitle().toString());
            TextView body = activity.findViewById(R.id.terms_body);
            // The body stays empty until the document arrives from the backend.
            TestBackend.waitFor(() -> body.getText().length() > 0);
            // The body is the title, a blank line and the document text. trim drops any whitespace
            // around it.
            assertEquals(label + "\n\n" + texts[i], body.getText().toString().trim());
        }
    }

    @Test
    public void aFaqEntryOpensItsDetailWithTheAnswer() {
        TestBackend.logIn();
        // This overload opens settings for the user logged in just above.
        FAQListActivity activity = FromSettings.open(R.id.faq_row, FAQListActivity.class);
        ListView list = activity.findViewById(R.id.faq_list);
        // Counts the adapter's entries, not the laid-out rows, so entries off screen are counted
        // too.
        assertEquals(6, list.getAdapter().getCount());
        TestBackend.assertTappable(list.getChildAt(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FAQDetailActivity.class.getName(), detail.getComponent().getClassName());
        FAQDetailActivity shown = Robolectric.buildActivity(FAQDetailActivity.class, detail).setup().get();
        // The topic extra is compared through String.valueOf, which works whether it was stored as
        // a string or as an enum constant.
        assertEquals("CANT_ACCESS_PTO", String.valueOf(detail.getExtras().get("faq_topic")));
        assertEquals("Personal training unavailable", ((TextView) shown.findViewById(R.id.textView_faq_title)).getText().toString());
        assertEquals("Check that your plan includes personal training, then try again.", ((TextView) shown.findViewById(R.id.textView_faq_description)).getText().toString());
    }

    /** Swipes a finger from the window's left edge to its middle, as a user opens a drawer. */
    private static void swipeFromTheLeftEdge(Activity screen) {
        // Every event shares this down time, so the platform treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        // Touches down at x 1, just inside the left edge, where a drawer's edge drag is caught.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 200, 0));
        // Ten moves, at x 20, 40 and so on up to 200, each after about one frame of idling, so the
        // drawer's drag handling sees a steady slide.
        for (int x = 20; x <= 200; x += 20) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 200, 200, 0));
    }

    /** The terms show no menu button: a swipe from the left edge leaves the app's drawer shut (the other screens without one alike). */
    @Test
    public void aSwipeFromTheEdgeLeavesTheDrawerShut() {
        BTPreferenceActivity settings = FromSettings.logIn("ana@demo.example", "treino123");
        UserTermsActivity terms = FromSettings.open(settings, R.id.terms_row, UserTermsActivity.class);
        swipeFromTheLeftEdge(terms);
        // isDrawerVisible is true even when the drawer is only partly out, so a drawer that peeked
        // during the drag would also fail the test.
        assertFalse(((DrawerLayout) terms.findViewById(R.id.drawerLayout)).isDrawerVisible(GravityCompat.START));
    }
}
