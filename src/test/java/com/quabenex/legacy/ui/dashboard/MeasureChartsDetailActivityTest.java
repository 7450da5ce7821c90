/*
 * Drives the detail screen of one body measure the way a user reaches it. openWeights opens the
 * measures' history through MeasuresChartsActivityTest, taps the weight's chart and builds the
 * detail from the intent the history started, so the screen gets the measure and range extras the
 * history put in. Each test then deletes a weight by a long press, the delete icon and the confirm
 * dialog's positive button. It then checks the list's row count, the signed-in user's measures in
 * the backend's store, and the result handed back.
 */
package com.quabenex.legacy.ui.dashboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.quabenex.R;

import app.legacy.util.MessageDialog;
import app.tracking.BodyMeasurement;
import backend.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** One body measure's values over a range (a tab a range), opened from the measures' history. */
@RunWith(RobolectricTestRunner.class)
public class MeasureChartsDetailActivityTest {
    /**
     * The rule's backend holds the server store that the deletions reach; the first test reads the
     * user's measures from it and the second removes one before deleting.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    /** The weight's detail, opened from the measures' history by a tap on its chart. */
    private static MeasureChartsDetailActivity openWeights() {
        MeasuresChartsActivity history = MeasuresChartsActivityTest.open();
        ListView weights = history.findViewById(R.id.lvHistory);
        // Row 0 of the history is the weight, so its chart opens the weight's detail for the
        // history's first tab.
        TestBackend.tap(MeasuresChartsActivityTest.row(weights, 0).findViewById(R.id.item_chart_linechart));
        // getNextStartedActivity takes the intent off the history's started queue, and building
        // from it carries the measure type and range extras.
        MeasureChartsDetailActivity screen = Robolectric.buildActivity(MeasureChartsDetailActivity.class,
                Shadows.shadowOf(history).getNextStartedActivity()).setup().get();
        // The detail list gets its adapter only once its values are loaded, and callers read rows
        // as soon as this returns.
        TestBackend.waitFor(() -> ((ListView) screen.findViewById(R.id.detail_list)).getAdapter() != null);
        return screen;
    }

    @Test
    public void eachRangeListsItsValuesAndOneDeletedLeavesTheServerAndTheList() {
        MeasureChartsDetailActivity screen = openWeights();
        ListView list = screen.findViewById(R.id.detail_list);

        // the three months' tab lists both seeded weights, oldest first (64, then 62.5)
        TestBackend.tap(((ViewGroup) screen.findViewById(R.id.time_range_tabs)).getChildAt(1));
        // Tab 1 is the three months: a chart row and a label row come before the values, so two
        // weights give 2 + 2 = 4 rows, against 3 for the month's one weight.
        assertEquals(4, list.getAdapter().getCount());

        // a long press on the latest weight shows its delete icon; the icon asks, and yes deletes it
        View row = MeasuresChartsActivityTest.row(list, 3);
        TestBackend.assertTappable(row.findViewById(R.id.item_measure_container));
        row.findViewById(R.id.item_measure_container).performLongClick();
        TestBackend.tap(row.findViewById(R.id.item_measure_exclude_text));
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
        // One row fewer, 4 to 3, means the list reloaded without the deleted weight.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 3);

        // Counts the weights left on the server, the entries whose type equals the WEIGHT index;
        // the one left must be 64, so it was 62.5 that went.
        int left = 0;
        for (JsonElement m : backend.server().store().userByEmail("ana@demo.example").getAsJsonArray("measures")) {
            if (m.getAsJsonObject().get("type").getAsInt() == BodyMeasurement.MeasurementType.WEIGHT.getIndex()) {
                assertEquals(64, m.getAsJsonObject().get("value").getAsDouble(), 0.01);
                left++;
            }
        }
        assertEquals(1, left);
        // The screen ends with RESULT_OK and names the changed measure under chartType for the
        // screen that opened it.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals(BodyMeasurement.MeasurementType.WEIGHT, Shadows.shadowOf(screen).getResultIntent().getSerializableExtra("chartType"));
    }

    @Test
    public void aDeleteTheServerRefusesIsToldAndTheValueStays() {
        MeasureChartsDetailActivity screen = openWeights();
        ListView list = screen.findViewById(R.id.detail_list);
        // the month's weight (62.5) is gone from the server already: its delete is answered 404
        backend.server().store().userByEmail("ana@demo.example").getAsJsonArray("measures").remove(2);
        // the code tells the error only off mobile data
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // The detail opened from the month's tab holds the chart row, the label row and one
        // weight, so position 2 is that weight.
        View row = MeasuresChartsActivityTest.row(list, 2);
        TestBackend.assertTappable(row.findViewById(R.id.item_measure_container));
        row.findViewById(R.id.item_measure_container).performLongClick();
        TestBackend.tap(row.findViewById(R.id.item_measure_exclude_text));
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
        // The wait ends only when the newest alert dialog is a MessageDialog, the error shown
        // after the refused delete.
        TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof MessageDialog);

        ShadowAlertDialog error = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(screen.getString(R.string.measure_update_error_title), error.getTitle().toString());
        assertEquals(screen.getString(R.string.measure_update_error_message), error.getMessage().toString());
        // Still 3 rows: a refused delete leaves the value in the list.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void aDeleteAfterTheScreenIsRecreatedIsStillHandedBack() {
        MeasuresChartsActivity history = MeasuresChartsActivityTest.open();
        ListView weights = history.findViewById(R.id.lvHistory);
        TestBackend.tap(MeasuresChartsActivityTest.row(weights, 0).findViewById(R.id.item_chart_linechart));
        // The controller is kept, not just its activity, so the screen can be recreated.
        ActivityController<MeasureChartsDetailActivity> detail = Robolectric.buildActivity(MeasureChartsDetailActivity.class,
                Shadows.shadowOf(history).getNextStartedActivity()).setup();
        // a configuration change (e.g. the font size) recreates the screen with its saved state
        detail.recreate();
        // After recreate the controller holds the new activity, whose views the rest of the test
        // reads.
        MeasureChartsDetailActivity screen = detail.get();
        ListView list = screen.findViewById(R.id.detail_list);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        View row = MeasuresChartsActivityTest.row(list, 2);
        row.findViewById(R.id.item_measure_container).performLongClick();
        TestBackend.tap(row.findViewById(R.id.item_measure_exclude_text));
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
        // 3 rows to 2: the delete went through on the recreated screen.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 2);
        // the history learns of the change: its result names the weight
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals(BodyMeasurement.MeasurementType.WEIGHT, Shadows.shadowOf(screen).getResultIntent().getSerializableExtra("chartType"));
    }
}
