package com.quabenex.legacy.ui.dashboard;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quabenex.R;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivityTest;

import app.log.DateUtils2;
import app.tracking.WeekCounts;
import backend.BackendServer;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A weekly chart of the dashboard tapped: its detail lists the week's classes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h320dp")
public class ChartDetailActivityTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void tappedWorkoutChartOpensTheWeeksDetailWithItsGroupClasses() {
        DashboardActivity dashboard = DashboardActivityTest.showWeek(server);
        JsonObject session = new JsonObject();
        session.addProperty("ticks", System.currentTimeMillis());
        session.addProperty("kind", "personal_trainer");
        session.addProperty("name", "Treino A");
        session.addProperty("minutes", 30);
        session.addProperty("calories", 200);
        server.store().userByEmail("ana@demo.example").getAsJsonArray("activityLog").add(session);

        dashboard.findViewById(R.id.week_bar_chart).performClick();
        Intent detail = Shadows.shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ChartDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(dashboard.getString(R.string.workouts_title), detail.getStringExtra("TITLE_EXTRA"));
        assertEquals(0, detail.getIntExtra("POSITION_EXTRA", -1));
        WeekCounts week = detail.getParcelableExtra("CHART_EXTRA");

        ChartDetailActivity screen = Robolectric.buildActivity(ChartDetailActivity.class, detail).setup().get();
        ChallengeDetailActivityTest.waitFor(() -> {
            ListView list = screen.findViewById(R.id.class_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 1;
        });
        ListView list = screen.findViewById(R.id.class_list);
        // the first tab is the group classes': the week's header, then its one class with its minutes (not the trainer's session)
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(" - Spinning", ((TextView) row.findViewById(R.id.item_entry_detail_text)).getText().toString());
        assertEquals("45", ((TextView) row.findViewById(R.id.item_entry_workout_value_text)).getText().toString());
        assertEquals(DateUtils2.getWeekStart(new Date()), week.getTitle());
    }
}
