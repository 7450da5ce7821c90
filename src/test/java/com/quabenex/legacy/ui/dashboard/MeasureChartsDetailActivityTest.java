package com.quabenex.legacy.ui.dashboard;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.quabenex.R;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivityTest;

import app.tracking.BodyMeasurement;
import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** One body measure's values over a range (a tab a range), opened from the measures' history. */
@RunWith(RobolectricTestRunner.class)
public class MeasureChartsDetailActivityTest {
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
    public void eachRangeListsItsValuesAndOneDeletedLeavesTheServerAndTheList() {
        MeasuresChartsActivity history = MeasuresChartsActivityTest.open();
        ListView weights = history.findViewById(R.id.lvHistory);
        weights.getAdapter().getView(0, null, weights).findViewById(R.id.item_chart_linechart).performClick();
        MeasureChartsDetailActivity screen = Robolectric.buildActivity(MeasureChartsDetailActivity.class,
                Shadows.shadowOf(history).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.detail_list);
        ChallengeDetailActivityTest.waitFor(() -> list.getAdapter() != null);

        // the three months' tab lists both seeded weights, oldest first (64, then 62.5)
        ((ViewGroup) screen.findViewById(R.id.time_range_tabs)).getChildAt(1).performClick();
        assertEquals(4, list.getAdapter().getCount());

        // a long press on the latest weight shows its delete icon; the icon asks, and yes deletes it
        View row = list.getAdapter().getView(3, null, list);
        row.findViewById(R.id.item_measure_container).performLongClick();
        row.findViewById(R.id.item_measure_exclude_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        ChallengeDetailActivityTest.waitFor(() -> list.getAdapter().getCount() == 3);

        int left = 0;
        for (JsonElement m : server.store().userByEmail("ana@demo.example").getAsJsonArray("measures")) {
            if (m.getAsJsonObject().get("type").getAsInt() == BodyMeasurement.MeasurementType.WEIGHT.getIndex()) {
                assertEquals(64, m.getAsJsonObject().get("value").getAsDouble(), 0.01);
                left++;
            }
        }
        assertEquals(1, left);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals(BodyMeasurement.MeasurementType.WEIGHT, Shadows.shadowOf(screen).getResultIntent().getSerializableExtra("chartType"));
    }
}
