/*
 * Checks the favourites list reached from the class tabs' profile menu for a premium user. One
 * test sees the empty state. The other first marks a class favourite in its detail screen and
 * waits for that screen's result. It then opens favourites, removes the entry by a long press and
 * confirmation, and checks both the list and the backend record.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.PickerAlertDialog;

import com.quabenex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import backend.TestBackend;

/** Favorites as the class tabs' profile menu opens them: the classes the user marked in their detail; a long press removes one. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend().premium("bruno@demo.example");

    /** Favorites as the profile menu of the class tabs (home's classes card) opens them. */
    private static FavoritesActivity open() {
        // Signs in and opens the class tabs from home, then builds favourites from the intent the
        // profile menu started.
        TabbedFreeClassActivity tabs = TabbedFreeClassActivityTest.openFromHome("bruno@demo.example", "forte456");
        Intent intent = TabbedFreeClassActivityTest.profileMenu(tabs, R.id.favorites, FavoritesActivity.class);
        return Robolectric.buildActivity(FavoritesActivity.class, intent).setup().get();
    }

    @Test
    public void withoutFavouritesTheEmptyStateShows() {
        FavoritesActivity activity = open();
        View empty = activity.findViewById(R.id.favorites_empty_state);
        // The empty state appears only after the backend has answered, so the test waits for it.
        TestBackend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.favorites_list)).getAdapter().getItemCount());
    }

    @Test
    public void theClassMarkedInItsDetailIsListedAndALongPressRemovesIt() throws Exception {
        FreeClassDetailActivity detail = FreeClassDetailActivityTest.openDetail();
        TestBackend.tap(((ExpandableListView) detail.findViewById(R.id.class_detail_list)).getChildAt(0).findViewById(R.id.favorite_relative_layout));
        // The detail sets result code 1 once the class is marked favourite, so the list opened
        // next can include it.
        TestBackend.waitFor(() -> Shadows.shadowOf(detail).getResultCode() == 1);

        FavoritesActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.favorites_list);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // RecyclerView creates its item views only during layout, so it is measured and laid out
        // by hand before getChildAt(0) is read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.getChildAt(0);
        assertEquals("Yoga", ((TextView) first.findViewById(R.id.txtNombreCategoria)).getText().toString().trim());

        // Checks the row can be pressed before the long press is sent.
        TestBackend.assertTappable(first);
        first.performLongClick();
        TestBackend.tap(((PickerAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.alert_positive));
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        // The backend record must be emptied too, not only the list on screen.
        assertEquals("[]", backend.store().userByEmail("bruno@demo.example").get("favoriteClasses").toString());
    }
}
