package com.quabenex.legacy.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.account.ui.NavigationDrawerFragmentTest.menuOpensTheDrawer;
import static app.account.ui.NavigationDrawerFragmentTest.opened;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenex.R;

import app.tracking.BodyMeasurement;
import app.tracking.DatedValue;
import backend.TestBackend;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The body measures' history (a chart a measure, by time range) of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MeasuresChartsActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /** The measures' history of the signed-in user, once both loaded range pages show their lists. */
    static MeasuresChartsActivity open() {
        TestBackend.signIn();
        MeasuresChartsActivity screen = Robolectric.buildActivity(MeasuresChartsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeasuresChartsActivity.class)).setup().get();
        // the pager loads the next range's page too, and that load clears and syncs the stored measures again: wait for both
        TestBackend.waitFor(() -> {
            ViewGroup pages = screen.findViewById(R.id.chart_history_range_pager);
            for (int i = 0; pages != null && i < pages.getChildCount(); i++) {
                if (((ListView) pages.getChildAt(i).findViewById(R.id.lvHistory)).getAdapter() == null) return false;
            }
            return pages != null && pages.getChildCount() == 2;
        });
        return screen;
    }

    /** The list's row at a position, scrolled to as a user scrolls. */
    public static View row(ListView list, int position) {
        list.setSelection(position);
        ShadowLooper.idleMainLooper();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void listsEachMeasureWithTheServersValuesOfTheRangeAndOpensItsDetail() {
        MeasuresChartsActivity screen = open();
        ListView list = screen.findViewById(R.id.lvHistory);

        assertEquals(10, list.getAdapter().getCount());
        BodyMeasurement weight = (BodyMeasurement) list.getAdapter().getItem(0);
        assertEquals(BodyMeasurement.MeasurementType.WEIGHT, weight.getType());
        // the first tab is the last month: of the seeded weights (64 two months ago, 62.5 five days ago) only the latter
        List<DatedValue> values = weight.getValues();
        assertEquals(1, values.size());
        assertEquals(62.5, values.get(0).getValue(), 0.01);
        assertEquals(BodyMeasurement.MeasurementType.WAIST, ((BodyMeasurement) list.getAdapter().getItem(5)).getType());
        assertEquals(0, ((BodyMeasurement) list.getAdapter().getItem(5)).getValues().size());

        // tapping the weight chart opens its detail for the tab's range
        TestBackend.tap(row(list, 0).findViewById(R.id.item_chart_linechart));
        Intent detail = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MeasureChartsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(BodyMeasurement.MeasurementType.WEIGHT, detail.getSerializableExtra("EXTRA_MEASURE_CHARTS_DETAIL"));
        assertEquals(HistoryFragment.TimeRange.MONTH_1, detail.getSerializableExtra("EXTRA_MEASURE_CHARTS_DETAIL_RANGE"));
        MeasureChartsDetailActivity chart = Robolectric.buildActivity(MeasureChartsDetailActivity.class, detail).setup().get();
        ListView values2 = chart.findViewById(R.id.detail_list);
        TestBackend.waitFor(() -> values2.getAdapter() != null);
        // the chart row, the label row, then the month's one weight
        assertEquals(3, values2.getAdapter().getCount());
    }

    @Test
    public void tappedMeasureOpensHowToTakeIt() {
        MeasuresChartsActivity screen = open();
        ListView list = screen.findViewById(R.id.lvHistory);

        TestBackend.tap(row(list, 5).findViewById(R.id.item_chart_row_container));
        Intent info = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MeasureChartInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(BodyMeasurement.MeasurementType.WAIST, info.getSerializableExtra("EXTRA_MEASURE_CHARTS_INFO"));
        MeasureChartInfoActivity how = Robolectric.buildActivity(MeasureChartInfoActivity.class, info).setup().get();
        // the waist is the second body part of the info texts
        assertEquals(how.getResources().getStringArray(R.array.measure_charts_information_title)[1],
                ((TextView) how.findViewById(R.id.measure_charts_information_title_text_view)).getText().toString());
        TestBackend.tap(how.findViewById(R.id.measure_charts_information_button_linear_layout));
        assertTrue(how.isFinishing());
    }

    @Test
    public void theMenuButtonOpensTheDrawerWhoseItemsOpenTheirScreens() {
        MeasuresChartsActivity screen = open();
        assertTrue(menuOpensTheDrawer(screen));
        assertEquals(com.quabenex.legacy.ui.LanguageActivity.class.getName(), opened(screen, R.id.languageItem));
    }
}
