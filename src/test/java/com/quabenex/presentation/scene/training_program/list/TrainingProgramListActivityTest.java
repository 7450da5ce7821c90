/*
 * Checks the program list as it is reached in two ways. The first subscribes to program "1"
 * through tapSubscribe, waits for the next screen to start, reopens the list, and checks each
 * card's title and call text by position. The second reaches the list through the completed
 * screen's proceed button. It then checks the toolbar title's text and contrast, that the programs
 * start below the toolbar, and, through NavigationDrawerFragmentTest helpers, the drawer and its
 * language item.
 */
package com.quabenex.presentation.scene.training_program.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.account.ui.NavigationDrawerFragmentTest.menuOpensTheDrawer;
import static app.account.ui.NavigationDrawerFragmentTest.opened;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.legacy.ui.LanguageActivity;
import com.quabenex.presentation.scene.training_program.detail.TrainingProgramDetailActivityTest;
import com.quabenex.presentation.scene.training_program.detail.subscription_confirmation.TrainingProgramSubscriptionConfirmationActivityTest;
import com.quabenex.presentation.scene.training_program.detail.training_program_completed.TrainingProgramCompletedActivity;
import com.quabenex.presentation.scene.training_program.detail.training_program_completed.TrainingProgramCompletedActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.TestBackend;

/** The program list as ActivityNavigator opens it (drawer, completed program): the backend's programs, each once, with its call to start or continue. */
@RunWith(RobolectricTestRunner.class)
public class TrainingProgramListActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void listsTheBackendsProgramsByTitleASubscribedOneOnce() {
        // The user subscribes to the first program from its detail, then comes back to the list.
        Activity detail = TrainingProgramSubscriptionConfirmationActivityTest.tapSubscribe("1");
        // Waiting for the started confirmation makes sure the subscription is recorded before the
        // list loads again.
        TestBackend.waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        Activity list = TrainingProgramDetailActivityTest.openList();
        RecyclerView programs = list.findViewById(R.id.recycler_view);

        // Two items means the subscribed program is not listed a second time; it comes first, with
        // "Continue your program".
        assertEquals(2, programs.getAdapter().getItemCount());
        String[] titles = {"Four weeks of strength", "Premium mobility"};
        String[] calls = {"Continue your program", "Start this program"};
        for (int i = 0; i < titles.length; i++) {
            View card = programs.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], ((TextView) card.findViewById(R.id.mSubTitleTextView)).getText().toString());
            assertEquals(calls[i], ((TextView) card.findViewById(R.id.mTitleTextView)).getText().toString());
        }
    }

    /** The colour behind a view: the nearest opaque colour background of it or of its parents. */
    private static int backdrop(View view) {
        // A colour background with any transparency, or a background that is not a ColorDrawable,
        // is passed over and the search moves to the parent; the loop has no other exit, so some
        // ancestor is expected to have one.
        for (View v = view; ; v = (View) v.getParent()) {
            if (v.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) v.getBackground()).getColor()) == 255) {
                return ((ColorDrawable) v.getBackground()).getColor();
            }
        }
    }

    /** As the completed program's button opens it: its title, readable on its toolbar, and its menu button opens the drawer. */
    @Test
    public void showsItsTitleAndItsMenuButtonOpensTheDrawer() throws Exception {
        Activity completed = Robolectric.buildActivity(TrainingProgramCompletedActivity.class,
                TrainingProgramCompletedActivityTest.backOnTheStepsAfter("s1", "s2")).setup().get();
        // Proceed on the completed screen starts the list, whose intent is taken next.
        TestBackend.tap(completed.findViewById(R.id.layout_proceed_button));
        Activity list = Robolectric.buildActivity(TrainingProgramListActivity.class, Shadows.shadowOf(completed).getNextStartedActivity()).setup().get();
        ViewGroup toolbar = list.findViewById(R.id.toolbar);
        TextView title = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Keeps the last TextView child of the toolbar, so if there are several, the title is
            // the last one.
            title = toolbar.getChildAt(i) instanceof TextView ? (TextView) toolbar.getChildAt(i) : title;
        }
        assertEquals("Training programs", title.getText().toString());
        // 4.5 to 1 is the WCAG AA minimum contrast for normal-size text, measured against the
        // nearest opaque background found by backdrop.
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), backdrop(toolbar)) >= 4.5);
        int[] bar = new int[2];
        int[] programs = new int[2];
        toolbar.getLocationInWindow(bar);
        list.findViewById(R.id.recycler_view).getLocationInWindow(programs);
        // Index 1 of each pair is the y coordinate in the window; the list must begin at or below
        // the toolbar's bottom edge, so the bar does not cover the first card.
        assertTrue(programs[1] >= bar[1] + toolbar.getHeight());
        assertTrue(menuOpensTheDrawer(list));
        // opened answers the class name of what the drawer's language item starts.
        assertEquals(LanguageActivity.class.getName(), opened(list, R.id.languageItem));
    }
}
