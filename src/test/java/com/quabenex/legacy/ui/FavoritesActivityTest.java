package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.presenter.NavigationPresenter;
import app.ui.PickerAlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quabenex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import backend.TestBackend;

/** Favorites as the profile menu opens them (NavigationPresenter.openFavorites from a toolbar screen): the user's favourite classes from the backend; a long press removes one. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        TestBackend.logIn();
    }

    private static FavoritesActivity open() {
        Activity home = Robolectric.buildActivity(BTPreferenceActivity.class).setup().get();
        new NavigationPresenter(home).openFavorites();
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(FavoritesActivity.class, intent).setup().get();
    }

    @Test
    public void withoutFavouritesTheEmptyStateShows() {
        FavoritesActivity activity = open();
        View empty = activity.findViewById(R.id.favorites_empty_state);
        TestBackend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.favorites_list)).getAdapter().getItemCount());
    }

    @Test
    public void theFavouritesAreListedAndALongPressRemovesOne() {
        JsonObject ana = backend.server().store().userByEmail("ana@demo.example");
        JsonArray marked = new JsonArray();
        marked.add("101");
        marked.add("102");
        ana.add("favoriteClasses", marked);

        FavoritesActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.favorites_list);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.getChildAt(0);
        assertEquals("Yoga", ((TextView) first.findViewById(R.id.txtNombreCategoria)).getText().toString().trim());

        first.performLongClick();
        ((PickerAlertDialog) ShadowDialog.getLatestDialog()).findViewById(2131362279).performClick();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("[\"102\"]", ana.get("favoriteClasses").toString());
    }
}
