/*
 * Builds a LineChart the way a list row does, with styleLineChart followed by populateLineChart,
 * then inspects its data set and left axis. Weight values go in as kilograms, each with one label.
 * The tests pin each entry's value and label, the padded axis range and its limit line, the
 * doubling of a lone value, and the kilogram-to-pound and metre-to-foot conversions under the
 * imperial preference. That preference lives in the AppCache singleton, so it is reset after each
 * test.
 */
package app.legacy.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Typeface;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.quabenex.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.log.AppCache;
import app.tracking.BodyMeasurement;
import app.tracking.DatedValue;

/** The measure chart a row shows: styleLineChart then populateLineChart, as the list adapters call them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChartHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetUnits() {
        // Puts the singleton's unit preference back to -1 after a test sets it to imperial.
        // Without this, the imperial value would carry over into later tests in the same process.
        AppCache.getInstance().unitPreference = -1;
    }

    /**
     * Needs at least one value, because the last one becomes the measurement's current value; an
     * empty call throws ArrayIndexOutOfBoundsException.
     */
    private LineChart chartOf(float... kilograms) {
        ArrayList<DatedValue> values = new ArrayList<>();
        // Each value gets a label made of a fixed prefix and its 1-based position, and the chart
        // keeps that label as the entry's data.
        for (int i = 0; i < kilograms.length; i++) values.add(new DatedValue(kilograms[i], "2026-01-0" + (i + 1)));
        BodyMeasurement weight = new BodyMeasurement(BodyMeasurement.MeasurementType.WEIGHT, values, "kg", kilograms[kilograms.length - 1]);
        LineChart chart = new LineChart(context);
        ChartHelper.styleLineChart(context, chart, "weight", 0xff888888, Typeface.DEFAULT, "", values.size(), 0xffdddddd);
        ChartHelper.populateLineChart(context, chart, weight, 5f, 0xff1e88e5);
        return chart;
    }

    @Test
    public void weightChartPlotsEachValueAndPadsTheAxis() {
        // Values 80, 76 and 78 are expected to give an axis from 71 to 85. That is the minimum 76
        // less 5 and the maximum 80 plus 5, the 5f passed to populateLineChart, and the limit line
        // sits at the floor.
        LineChart chart = chartOf(80f, 76f, 78f);

        List<Entry> entries = ((LineDataSet) chart.getLineData().getDataSetByIndex(0)).getYVals();
        assertEquals(3, entries.size());
        assertEquals(76f, entries.get(1).getVal(), 0.01f);
        assertEquals("2026-01-02", entries.get(1).getData());
        assertEquals(85f, chart.getAxisLeft().max, 0.01f);
        assertEquals(71f, chart.getAxisLeft().min, 0.01f);
        assertEquals(71f, chart.getAxisLeft().limitLines.get(0).getLimit(), 0.01f);
    }

    @Test
    public void singleSmallValueIsDrawnTwiceAndTheAxisStopsAtZero() {
        // A lone value of 3 is expected as two entries with two x labels. Its padded floor, 3 - 5,
        // would be negative, so the axis is expected to stop at 0 while the limit line sits on the
        // value itself.
        LineChart chart = chartOf(3f);

        assertEquals(2, chart.getLineData().getDataSetByIndex(0).getEntryCount());
        assertEquals(2, chart.getLineData().getXValCount());
        assertEquals(0f, chart.getAxisLeft().min, 0.01f);
        assertEquals(3f, chart.getAxisLeft().limitLines.get(0).getLimit(), 0.01f);
    }

    @Test
    public void imperialUnitsConvertKilogramsToPounds() {
        AppCache.getInstance().unitPreference = context.getResources().getInteger(R.integer.unit_imperial_value);
        LineChart chart = chartOf(100f);

        // 100 kg is expected as about 220.5 lb, that is 100 × 2.2046 within the 0.1 tolerance.
        assertEquals(220.5f, chart.getLineData().getDataSetByIndex(0).getYVals().get(0).getVal(), 0.1f);
    }

    @Test
    public void imperialUnitsConvertOnADeviceWithNativeDigits() {
        AppCache.getInstance().unitPreference = context.getResources().getInteger(R.integer.unit_imperial_value);
        // Locale.setDefault changes the whole JVM, so the device locale is kept here and restored
        // in the finally block.
        Locale device = Locale.getDefault();
        // Persian writes its own digits and a Persian decimal separator
        Locale.setDefault(Locale.forLanguageTag("fa-IR"));
        try {
            LineChart chart = chartOf(100f);

            // The same 220.5 is expected as under the default locale, so the converted number must
            // not change with the locale's digits or decimal separator.
            assertEquals(220.5f, chart.getLineData().getDataSetByIndex(0).getYVals().get(0).getVal(), 0.1f);
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void imperialUnitsConvertMetresPerMinuteToFeetPerMinute() {
        AppCache.getInstance().unitPreference = context.getResources().getInteger(R.integer.unit_imperial_value);
        ArrayList<DatedValue> values = new ArrayList<>();
        values.add(new DatedValue(100f, "2026-01-01"));
        LineChart chart = new LineChart(context);
        ChartHelper.styleLineChart(context, chart, "rhythm", 0xff888888, Typeface.DEFAULT, "", 1, 0xffdddddd);
        ChartHelper.populateLineChart(context, chart, new BodyMeasurement(BodyMeasurement.MeasurementType.RHYTHM, values, "m/min", 100f), 5f, 0xff1e88e5);

        // 100 m/min × 3.2808 ft per metre gives 328.08 ft/min, within 0.01.
        assertEquals(328.08f, chart.getLineData().getDataSetByIndex(0).getYVals().get(0).getVal(), 0.01f);
    }
}
