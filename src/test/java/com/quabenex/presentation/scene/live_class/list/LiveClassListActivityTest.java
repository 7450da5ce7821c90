package com.quabenex.presentation.scene.live_class.list;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quabenex.R;
import com.quabenex.legacy.infrastructure.SecureStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import backend.BackendServer;

/** The live-class list as the drawer opens it, for a signed-in user, with the backend stand-in's classes. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassListActivityTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Signs in as the login screen's token request does and stores the tokens where the app keeps them. */
    private void signIn(Context context) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/services/session/login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"email\":\"ana@demo.example\",\"password\":\"treino123\"}".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject tokens = JsonParser.parseString(new Scanner(connection.getInputStream()).useDelimiter("\\A").next()).getAsJsonObject();
        SecureStorage storage = new SecureStorage(context);
        storage.put("app_token", tokens.get("channelToken").getAsString());
        storage.put("session_token", tokens.get("userToken").getAsString());
        storage.put("Email", "ana@demo.example");
    }

    /** The use cases run off the main thread and hand their results to it. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void choosingMondayShowsMondaysClass() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        signIn(context);
        LiveClassListActivity activity = Robolectric.buildActivity(LiveClassListActivity.class,
                new Intent(context, LiveClassListActivity.class)).setup().get();
        settle();

        activity.findViewById(R.id.filter_button).performClick();
        RecyclerView days = activity.findViewById(R.id.days_list);
        assertEquals(View.VISIBLE, days.getVisibility());
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        days.layout(0, 0, 1080, 200);
        // The weekdays run from Sunday, so Monday is the second.
        days.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();

        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Yoga", ((TextView) row.findViewById(R.id.title_text_view)).getText().toString());
        assertEquals("Carla", ((TextView) row.findViewById(R.id.teacher_text_view)).getText().toString());
    }
}
