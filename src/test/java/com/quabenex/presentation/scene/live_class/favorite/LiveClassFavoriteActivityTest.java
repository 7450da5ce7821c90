/*
 * Exercises the favourites screen in Robolectric against the backend that the TestBackend rule
 * runs for each test. openWithOneFavorite logs in, reads the stored session token, marks one class
 * as favourite with a direct JSON POST, then builds the activity and waits for its single row. One
 * test taps the row's favourite mark and expects the list to empty and the empty state to show.
 * The other stops the server first and expects an error dialog, with no loading dialog still
 * showing. post reads the session field that the helper sets, so the helper must run before any
 * authenticated post.
 */
package com.quabenex.presentation.scene.live_class.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quabenex.R;
import com.quabenex.legacy.infrastructure.SecureStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.ui.LoadingDialog;
import app.ui.PickerAlertDialog;
import backend.TestBackend;

/** The favorite live classes as the navigator opens them, for a signed-in user with one favorite. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassFavoriteActivityTest {
    /**
     * Each test uses this rule's backend: post builds its URLs from url(), and the failure test
     * stops it through server().
     */
    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * Stays null until openWithOneFavorite reads it from SecureStorage; while it is null, post
     * sends no user authorization header.
     */
    private String session;

    /**
     * Sends body as a UTF-8 JSON POST to the backend and parses the whole reply; a reply that is
     * not a JSON object makes getAsJsonObject throw.
     */
    private JsonObject post(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (session != null) {
            connection.setRequestProperty("X-BTLive-Authorization-User", session);
        }
        // Try-with-resources closes the stream, which finishes the request body before the
        // response is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter matches only at the start of input, so next() returns the entire
        // response body as one token.
        return JsonParser.parseString(new Scanner(connection.getInputStream()).useDelimiter("\\A").next()).getAsJsonObject();
    }

    /** Logs in, marks live class 501 on the backend and opens the favourites until its row shows. */
    private LiveClassFavoriteActivity openWithOneFavorite() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestBackend.logIn();
        // logIn leaves the session token in SecureStorage, and it is read back so the favourite
        // POST is made as the logged-in user.
        session = new SecureStorage(context).get("session_token");
        post("/services/live-classes/favorite", "{\"live_class_id\":501}");
        LiveClassFavoriteActivity activity = Robolectric.buildActivity(LiveClassFavoriteActivity.class,
                LiveClassFavoriteActivity.createIntent(context)).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // The list fills asynchronously, so the helper polls until the adapter exists and holds
        // exactly one row; checking straight after setup could find no adapter.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return activity;
    }

    @Test
    public void showsTheFavoriteAndTappingItsMarkRemovesIt() throws Exception {
        LiveClassFavoriteActivity activity = openWithOneFavorite();
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        // Idling the main looper lets the RecyclerView lay out its rows, so
        // findViewHolderForAdapterPosition(0) finds a holder.
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Yoga", ((TextView) row.findViewById(R.id.title_text_view)).getText().toString());

        TestBackend.tap(row.findViewById(R.id.favorite_image_view));
        // The removal round-trips through the backend, so the test waits for the count to reach
        // zero before it checks the empty state.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 0);

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_state).getVisibility());
    }

    @Test
    public void aFailedToggleShowsItsErrorAndEndsTheLoading() throws Exception {
        LiveClassFavoriteActivity activity = openWithOneFavorite();
        RecyclerView list = activity.findViewById(R.id.list);
        ShadowLooper.idleMainLooper();

        // With the server stopped, the toggle request fails and the error path runs.
        backend.server().stop();
        TestBackend.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favorite_image_view));
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PickerAlertDialog);

        assertTrue(ShadowDialog.getLatestDialog() instanceof PickerAlertDialog);
        // Every dialog shown so far is checked, so any loading dialog opened for the toggle must
        // have been dismissed by the time the error dialog appears.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof LoadingDialog && dialog.isShowing());
        }
    }
}
