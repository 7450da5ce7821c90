package com.quabenex.presentation.scene.live_class.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.account.ui.NavigationDrawerFragmentTest.menuOpensTheDrawer;
import static app.account.ui.NavigationDrawerFragmentTest.opened;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.legacy.ui.HomeActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import app.account.ui.NavigationDrawerFragmentTest;
import backend.TestBackend;

/** The live-class list as the drawer opens it, for a signed-in user, with the backend stand-in's classes. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassListActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void choosingMondayShowsMondaysClassAndFridayNone() {
        Context context = RuntimeEnvironment.getApplication();
        TestBackend.logIn();
        LiveClassListActivity activity = Robolectric.buildActivity(LiveClassListActivity.class,
                new Intent(context, LiveClassListActivity.class)).setup().get();

        TestBackend.tap(activity.findViewById(R.id.filter_button));
        RecyclerView days = activity.findViewById(R.id.days_list);
        assertEquals(View.VISIBLE, days.getVisibility());
        ShadowLooper.idleMainLooper();
        // The weekdays run from Sunday, so Monday is the second.
        TestBackend.tap(days.findViewHolderForAdapterPosition(1).itemView);
        // The use cases run off the main thread and hand their results to it.
        RecyclerView list = activity.findViewById(R.id.list);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Yoga", ((TextView) row.findViewById(R.id.title_text_view)).getText().toString());
        assertEquals("Carla", ((TextView) row.findViewById(R.id.teacher_text_view)).getText().toString());

        // Friday has no classes: the empty state, and no error.
        // Friday lies past the screen's edge: the user scrolls the days to it.
        days.scrollToPosition(5);
        ShadowLooper.idleMainLooper();
        TestBackend.tap(days.findViewHolderForAdapterPosition(5).itemView);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_state).getVisibility());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof app.ui.PickerAlertDialog));
    }

    /** The list as home's drawer opens it: its menu button opens the drawer, whose items work. */
    @Test
    public void theMenuButtonOpensTheDrawerWhoseItemsOpenTheirScreens() {
        HomeActivity home = HomeActivityTest.openHome();
        NavigationDrawerFragmentTest.tapItem(home, R.id.liveClassItem);
        LiveClassListActivity activity = Robolectric.buildActivity(LiveClassListActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(menuOpensTheDrawer(activity));
        assertEquals(com.quabenex.legacy.ui.FAQListActivity.class.getName(), opened(activity, R.id.faqItem));
    }

    /** Drawn, the chosen day (Monday) stands on another colour than Sunday, each day's word reads on its own, and none lies under the DAYS button. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChosenDayLooksDifferentAndEveryDayReads() {
        HomeActivity home = HomeActivityTest.openHome();
        NavigationDrawerFragmentTest.tapItem(home, R.id.liveClassItem);
        LiveClassListActivity activity = Robolectric.buildActivity(LiveClassListActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        TestBackend.tap(activity.findViewById(R.id.filter_button));
        ShadowLooper.idleMainLooper();
        RecyclerView days = activity.findViewById(R.id.days_list);
        TestBackend.tap(days.findViewHolderForAdapterPosition(1).itemView);
        ShadowLooper.idleMainLooper();
        View window = activity.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        int[] backdrop = new int[2];
        for (int position = 0; position < 2; position++) {
            TextView day = (TextView) days.findViewHolderForAdapterPosition(position).itemView;
            int[] at = new int[2];
            day.getLocationInWindow(at);
            backdrop[position] = drawn.getPixel(at[0] + 2, at[1] + 2);
            assertTrue(day.getText() + ": " + Integer.toHexString(day.getCurrentTextColor()) + " on " + Integer.toHexString(backdrop[position]),
                    ColorUtils.calculateContrast(day.getCurrentTextColor(), backdrop[position]) >= 4.5);
        }
        assertTrue(Integer.toHexString(backdrop[1]), ColorUtils.calculateContrast(backdrop[0], backdrop[1]) >= 3);
        // No day lies under the DAYS button, where its word would be covered.
        Rect button = inWindow(activity.findViewById(R.id.filter_button));
        for (int i = 0; i < days.getChildCount(); i++) {
            TextView day = (TextView) days.getChildAt(i);
            assertFalse(day.getText() + " under " + button, Rect.intersects(button, inWindow(day)));
        }
    }

    private static Rect inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
