package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import app.presenter.NavigationPresenter;
import app.ui.PickerAlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quabenex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Favorites as the profile menu opens them (NavigationPresenter.openFavorites from a toolbar screen): the user's favourite classes from the backend; a long press removes one. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginFragmentTest.logIn("ana@demo.example", "treino123");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theFavouritesAreListedAndALongPressRemovesOne() {
        JsonObject ana = server.store().userByEmail("ana@demo.example");
        JsonArray marked = new JsonArray();
        marked.add("101");
        marked.add("102");
        ana.add("favoriteClasses", marked);

        Activity home = Robolectric.buildActivity(BTPreferenceActivity.class).setup().get();
        new NavigationPresenter(home).openFavorites();
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.favorites_list);
        LoginFragmentTest.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.getChildAt(0);
        assertEquals("Yoga", ((TextView) first.findViewById(R.id.txtNombreCategoria)).getText().toString().trim());

        first.performLongClick();
        ((PickerAlertDialog) ShadowDialog.getLatestDialog()).findViewById(2131362279).performClick();
        LoginFragmentTest.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("[\"102\"]", ana.get("favoriteClasses").toString());
    }
}
