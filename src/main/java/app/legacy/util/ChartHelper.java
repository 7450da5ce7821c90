/*
 * Builds and refreshes MPAndroidChart line and bar charts for tracked body measurements and weekly
 * slot counts. styleLineChart must run before populateLineChart, because populating reuses the
 * single empty LineDataSet and the blank x labels that styling installs. setupBarCharts, or its
 * single-color wrapper, creates one bar per label. The update methods then overwrite seven of
 * those bars in place, so the labels array needs at least seven entries. Each update edits the
 * existing labels and entries, wraps them in a fresh data object and invalidates the chart so it
 * redraws.
 */
package app.legacy.util;

import android.content.Context;
import android.graphics.Typeface;

import com.quabenex.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.tracking.BodyMeasurement;
import app.tracking.DatedValue;
import app.tracking.WeekCounts;
import app.tracking.WeekStats;

/**
 * Static utility for configuring MPAndroidChart LineChart and BarChart views,
 * their axes, and updating their data.
 */
public abstract class ChartHelper {

    public static void populateLineChart(Context context, LineChart lineChart, BodyMeasurement measurement, float chartLabelSpace, int circleColor) {
        // Orders values by their float value; it is used only to pick the extremes that set the
        // y-axis range.
        Comparator<DatedValue> comparator = (o1, o2) -> new Float(o1.getValue()).compareTo(o2.getValue());

        DatedValue maxData;
        DatedValue minData;

        // With no values the range falls back to a raw 0..100, so an empty chart still gets a
        // usable axis and limit line.
        if (measurement.getValues() != null && measurement.getValues().size() > 0) {
            maxData = Collections.max(measurement.getValues(), comparator);
            minData = Collections.min(measurement.getValues(), comparator);
        } else {
            maxData = new DatedValue(100f, "");
            minData = new DatedValue(0f, "");
        }

        // Rounds axis labels to whole numbers, replacing the converting formatter that
        // styleLineChart put on the same axis.
        ValueFormatter valueFormat = value -> String.valueOf(java.lang.Math.round(value));

        lineChart.getAxisLeft().setValueFormatter(valueFormat);
        // Assumes the chart already holds data with at least one set, as styleLineChart leaves it.
        // The set is emptied so that repeated calls replace the points rather than append to them.
        List<LineDataSet> dataSets = lineChart.getLineData().getDataSets();
        LineDataSet set = (LineDataSet) dataSets.get(0);
        set.clear();

        // Each value becomes a point at x index i, passed through UnitConverter.convertForDisplay
        // with the measurement type key, with the value's date stored as the entry's data.
        for (int i = 0; measurement.getValues() != null && i < measurement.getValues().size(); i++) {
            float val = UnitConverter.convertForDisplay(context, measurement.getValues().get(i).getValue(), measurement.getType().getKey());
            Entry chartEntry = new Entry(val, i);
            chartEntry.setData(measurement.getValues().get(i).getDate());
            set.addEntry(chartEntry);

            // A lone value is added twice, at x 0 and 1, so the set has two equal points and
            // renders as a flat line. styleLineChart reserves two x labels when maxDataCount is 1
            // to fit this.
            if (measurement.getValues().size() == 1) {
                Entry auxChartEntry = new Entry(val, i + 1);
                auxChartEntry.setData(measurement.getValues().get(i).getDate());
                set.addEntry(auxChartEntry);
            }
        }

        // The extremes were picked from raw values and are converted here, so the axis bounds use
        // the same conversion as the plotted points.
        float upperLimit = UnitConverter.convertForDisplay(context, maxData.getValue(), measurement.getType().getKey());
        float lowerLimit = UnitConverter.convertForDisplay(context, minData.getValue(), measurement.getType().getKey());

        // chartLabelSpace pads the top of the axis; for example, a maximum of 80 with space 5
        // gives an axis maximum of 85.
        lineChart.getAxisLeft().setAxisMaxValue(upperLimit + chartLabelSpace);

        LimitLine limitLine;

        // With space 5, a minimum of 70 gives an axis minimum and dashed limit line at 65. A
        // minimum of 3 would give -2, so with values present the axis is clamped to 0 and the
        // limit line sits at 3 instead.
        if ((lowerLimit - chartLabelSpace) > 0) {
            lineChart.getAxisLeft().setAxisMinValue(lowerLimit - chartLabelSpace);
            limitLine = new LimitLine((lowerLimit - chartLabelSpace));
        } else {
            if (measurement.getValues() != null && measurement.getValues().size() >= 1) {
                lineChart.getAxisLeft().setAxisMinValue(0);
                limitLine = new LimitLine(lowerLimit);
            } else {
                // No values: the axis starts at the converted fallback minimum itself, with no
                // padding.
                lineChart.getAxisLeft().setAxisMinValue(lowerLimit);
                limitLine = new LimitLine(lowerLimit);
            }
        }

        limitLine.enableDashedLine(12f, 12f, 0f);
        limitLine.setLineColor(circleColor);
        // Old limit lines are removed first so that each call leaves exactly one.
        lineChart.getAxisLeft().removeAllLimitLines();
        lineChart.getAxisLeft().addLimitLine(limitLine);

        List<String> labels = lineChart.getLineData().getXVals();
        List<LineDataSet> sets = lineChart.getLineData().getDataSets();

        // Rewrapping the existing labels and sets in a new LineData makes the chart recompute its
        // bounds. Highlights are cleared because any highlighted point belonged to the previous
        // entries.
        lineChart.setData(new LineData(labels, sets));
        lineChart.highlightValues(null);

        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    /**
     * Sets the look of a line chart and installs empty data for populateLineChart to fill: one
     * LineDataSet on the left axis and maxDataCount blank x labels. Zoom, scaling and the legend
     * are off and the right axis is hidden. The left axis shows four dashed grid levels whose
     * labels pass through UnitConverter.convertForDisplay until populateLineChart swaps the
     * formatter.
     */
    public static void styleLineChart(Context context, LineChart lineChart, String measurementType,
                                      int colorNoDataText, Typeface robotoLight, String noDataText,
                                      int maxDataCount, int colorGrid) {
        ValueFormatter componentValueFormatter = value -> String.valueOf(UnitConverter.convertForDisplay(context, value, measurementType));

        lineChart.setDescription("");
        lineChart.setNoDataText("");
        lineChart.setDrawGridBackground(false);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.getAxisRight().setDrawLabels(false);
        lineChart.getAxisRight().setDrawGridLines(false);
        lineChart.getAxisRight().setAxisLineWidth(0);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getXAxis().setAxisLineWidth(0);
        lineChart.getXAxis().setTextColor(colorNoDataText);
        lineChart.getXAxis().setTypeface(robotoLight);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        lineChart.getAxisLeft().setAxisLineWidth(0);
        lineChart.getAxisLeft().setTextColor(colorNoDataText);
        lineChart.getAxisLeft().setTypeface(robotoLight);
        lineChart.getAxisLeft().setDrawGridLines(true);
        lineChart.getAxisLeft().enableGridDashedLine(12f, 12f, 0f);
        lineChart.getAxisLeft().setGridColor(colorGrid);
        // Lets the axis start above zero so that the padded minimum set in populateLineChart takes
        // effect.
        lineChart.getAxisLeft().setStartAtZero(false);
        lineChart.getAxisLeft().setLabelCount(4, true);
        lineChart.getAxisLeft().setValueFormatter(componentValueFormatter);

        // Starts empty; populateLineChart clears and refills the set at index 0, so this set must
        // stay first.
        LineDataSet lineDataSet = new LineDataSet(new ArrayList<Entry>(), "");
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setCircleSize(15);
        lineDataSet.setColor(colorNoDataText);
        lineDataSet.setCircleColor(colorNoDataText);
        lineDataSet.setHighLightColor(colorNoDataText);
        lineDataSet.j0(0);
        lineDataSet.k0(0);
        lineDataSet.setLineWidth(2);

        ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
        lineDataSets.add(lineDataSet);

        ArrayList<String> xVals = new ArrayList<String>();

        // Adds one blank label per expected point. With maxDataCount 1, two labels are added to
        // fit the duplicated point that populateLineChart draws; with 0, no labels are made.
        for (int i = 0; i < maxDataCount; i++) {
            xVals.add("");

            if (maxDataCount == 1) {
                xVals.add("");
            }
        }

        LineData lineData = new LineData(xVals, lineDataSets);
        lineChart.setData(lineData);

        // The cast holds because the list was built as an ArrayList above. Circles and fill are
        // turned off for every set, leaving the line and its values.
        ArrayList<LineDataSet> lineDataSetArrayList = (ArrayList<LineDataSet>) ((LineData) lineChart.getData()).getDataSets();

        for (LineDataSet lds : lineDataSetArrayList) {
            lds.setDrawValues(true);
            lds.setDrawCircles(false);
            lds.setFillColor(colorNoDataText);
            lds.setDrawHorizontalHighlightIndicator(false);
            lds.setDrawFilled(false);
        }

        ChartMarkerView mv = new ChartMarkerView(context, R.layout.chart_marker);
        lineChart.setMarkerView(mv);

        lineChart.invalidate();
    }

    /**
     * Prepares a pair of bar charts that share labels.length columns. chart1 shows the labels
     * along its top axis over zero-height bars. chart2 holds stacked bars, one segment per color
     * in dataSetColors, drawn by RoundedBarRenderer under blank labels. Both charts have touch,
     * highlighting and the legend off. isPortuguese selects larger axis text (12 instead of 10)
     * and wider gaps between chart2's bars (60 percent instead of 30).
     */
    public static void setupBarCharts(BarChart chart1, BarChart chart2, int[] dataSetColors, String[] labels, boolean isPortuguese) {
        chart1.setDescription("");
        chart1.setPinchZoom(false);
        chart1.setDrawGridBackground(false);
        chart1.setTouchEnabled(false);
        chart1.setHighlightEnabled(false);
        chart1.getXAxis().setDrawGridLines(false);
        chart1.getXAxis().setTextColor(-1);
        chart1.getXAxis().setTextSize(isPortuguese ? 12 : 10);
        chart1.getXAxis().setAxisLineWidth(0);
        chart1.getAxisRight().setDrawGridLines(false);
        chart1.getAxisRight().setDrawLabels(false);
        chart1.getAxisRight().setEnabled(false);
        chart1.getAxisRight().setAxisLineWidth(0);
        chart1.getAxisLeft().setDrawLabels(false);
        chart1.getAxisLeft().setDrawGridLines(false);
        chart1.getAxisLeft().setAxisLineWidth(0);
        chart1.getLegend().setEnabled(false);
        chart1.getXAxis().setPosition(XAxis.XAxisPosition.TOP);

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < labels.length; i++) {
            xVals.add(labels[i]);
        }

        ArrayList<BarEntry> firstValues = new ArrayList<BarEntry>();

        for (int i = 0; i < labels.length; i++) {
            // The bars are zero-height, so chart1 shows only its labels.
            firstValues.add(new BarEntry(0, i));
        }

        BarDataSet firstSet = new BarDataSet(firstValues, "");
        firstSet.setColors(dataSetColors);

        ArrayList<BarDataSet> firstDataSets = new ArrayList<BarDataSet>();
        firstDataSets.add(firstSet);

        BarData firstData = new BarData(xVals, firstDataSets);
        firstData.setDrawValues(false);

        chart1.setData(firstData);
        chart1.setNoDataText("");
        chart1.invalidate();

        chart2.setDescription("");
        chart2.setNoDataText("");
        chart2.setDrawGridBackground(false);
        chart2.getAxisRight().setEnabled(false);
        chart2.getXAxis().setDrawGridLines(false);
        chart2.getXAxis().setTextColor(-1);
        chart2.getXAxis().setTextSize(isPortuguese ? 12 : 10);
        chart2.getAxisRight().setDrawGridLines(false);
        chart2.getAxisRight().setDrawLabels(false);
        chart2.getAxisLeft().setDrawLabels(false);
        chart2.getAxisLeft().setDrawGridLines(false);
        chart2.setDrawBarShadow(false);
        chart2.getAxisLeft().setAxisLineWidth(0);
        chart2.getAxisRight().setAxisLineWidth(0);
        chart2.getXAxis().setAxisLineWidth(0);
        chart2.setTouchEnabled(false);
        chart2.setHighlightEnabled(false);
        chart2.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart2.getLegend().setEnabled(false);

        ArrayList<String> xVals2 = new ArrayList<String>();

        for (int i = 0; i < labels.length; i++) {
            xVals2.add("");
        }

        ArrayList<BarEntry> values = new ArrayList<BarEntry>();

        // Each bar starts as a stack of zeros with one value per color, so the stack has as many
        // segments as there are colors.
        float[] valsComp = new float[dataSetColors.length];

        for (int i = 0; i < labels.length; i++) {
            for (int j = 0; j < dataSetColors.length; j++) {
                valsComp[j] = 0;
            }

            values.add(new BarEntry(valsComp, i));
        }

        BarDataSet set = new BarDataSet(values, "");
        set.setColors(dataSetColors);

        if (isPortuguese) {
            set.setBarSpacePercent(60f);
        } else {
            set.setBarSpacePercent(30f);
        }

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set);

        new BarData(xVals2, dataSets).setDrawValues(false);

        // Values are hidden; the bar heights appear only once an update method sets them.
        BarData data = new BarData(xVals2, dataSets);
        data.setDrawValues(false);

        chart2.setData(data);

        // The custom renderer replaces the default one after the data is set, using the chart's
        // own animator and viewport handler.
        RoundedBarRenderer renderer = new RoundedBarRenderer(chart2, chart2.getAnimator(), chart2.getViewPortHandler());
        chart2.setRenderer(renderer);
        chart2.invalidate();
    }

    /**
     * Single-color variant: each bar in chart2 has one segment.
     */
    public static void setupBarChartsForValue(BarChart chart1, BarChart chart2, int dataSetColor, String[] labels, boolean isPortuguese) {
        setupBarCharts(chart1, chart2, new int[]{dataSetColor}, labels, isPortuguese);
    }

    /**
     * Widens each int to a float, keeping order and length; an empty array gives an empty result.
     */
    private static float[] toFloatArray(int[] data) {
        float[] result = new float[data.length];

        for (int i = 0; i < data.length; i++) {
            result[i] = (float) data[i];
        }

        return result;
    }

    /**
     * Shows one element of each of the seven slot arrays: bar i gets the value at index from slot
     * i+1 as a single segment, and its x label shows the same number. For example, index 2 with
     * slot one {4, 1, 6} sets bar 0 to 6 with the label "6". This needs a chart set up with at
     * least seven labels and an index that is valid for every slot array. The ArrayList casts hold
     * for lists built by setupBarCharts.
     */
    public static void updateBarChartFromStats(BarChart barChart, WeekStats stats, int index) {
        BarData data = barChart.getBarData();
        BarDataSet dataSet = (BarDataSet) data.getDataSetByIndex(0);
        ArrayList<String> barLabels = (ArrayList<String>) data.getXVals();
        ArrayList<BarEntry> values = (ArrayList<BarEntry>) dataSet.getYVals();

        barLabels.set(0, "" + stats.getSlotOneCounts()[index]);
        values.get(0).setVals(new float[]{stats.getSlotOneCounts()[index]});

        barLabels.set(1, "" + stats.getSlotTwoCounts()[index]);
        values.get(1).setVals(new float[]{stats.getSlotTwoCounts()[index]});

        barLabels.set(2, "" + stats.getSlotThreeCounts()[index]);
        values.get(2).setVals(new float[]{stats.getSlotThreeCounts()[index]});

        barLabels.set(3, "" + stats.getSlotFourCounts()[index]);
        values.get(3).setVals(new float[]{stats.getSlotFourCounts()[index]});

        barLabels.set(4, "" + stats.getSlotFiveCounts()[index]);
        values.get(4).setVals(new float[]{stats.getSlotFiveCounts()[index]});

        barLabels.set(5, "" + stats.getSlotSixCounts()[index]);
        values.get(5).setVals(new float[]{stats.getSlotSixCounts()[index]});

        barLabels.set(6, "" + stats.getSlotSevenCounts()[index]);
        values.get(6).setVals(new float[]{stats.getSlotSevenCounts()[index]});

        // The label list and entries were edited in place; a new BarData over them makes the chart
        // recompute before redrawing.
        barChart.setData(new BarData(barLabels, dataSet));
        barChart.invalidate();
    }

    /**
     * Does the same as updateBarChartFromStats, but reads the seven slot arrays of a WeekCounts
     * record.
     */
    public static void updateBarChartFromRecord(BarChart barChart, WeekCounts record, int index) {
        BarData data = barChart.getBarData();
        BarDataSet dataSet = (BarDataSet) data.getDataSetByIndex(0);
        ArrayList<String> barLabels = (ArrayList<String>) data.getXVals();
        ArrayList<BarEntry> values = (ArrayList<BarEntry>) dataSet.getYVals();

        barLabels.set(0, "" + record.getSlotOneCounts()[index]);
        values.get(0).setVals(new float[]{record.getSlotOneCounts()[index]});

        barLabels.set(1, "" + record.getSlotTwoCounts()[index]);
        values.get(1).setVals(new float[]{record.getSlotTwoCounts()[index]});

        barLabels.set(2, "" + record.getSlotThreeCounts()[index]);
        values.get(2).setVals(new float[]{record.getSlotThreeCounts()[index]});

        barLabels.set(3, "" + record.getSlotFourCounts()[index]);
        values.get(3).setVals(new float[]{record.getSlotFourCounts()[index]});

        barLabels.set(4, "" + record.getSlotFiveCounts()[index]);
        values.get(4).setVals(new float[]{record.getSlotFiveCounts()[index]});

        barLabels.set(5, "" + record.getSlotSixCounts()[index]);
        values.get(5).setVals(new float[]{record.getSlotSixCounts()[index]});

        barLabels.set(6, "" + record.getSlotSevenCounts()[index]);
        values.get(6).setVals(new float[]{record.getSlotSevenCounts()[index]});

        barChart.setData(new BarData(barLabels, dataSet));
        barChart.invalidate();
    }

    /**
     * Shows whole slot arrays: bar i becomes a stack with one segment per element of slot i+1's
     * array, and its label is that array's sum, so the label equals the stack's total height. For
     * example, {2, 0, 3} gives a three-segment stack labelled "5".
     */
    public static void updateBarChartTotals(BarChart barChart, WeekStats stats) {
        BarData data = barChart.getBarData();
        BarDataSet dataSet = (BarDataSet) data.getDataSetByIndex(0);
        ArrayList<String> barLabels = (ArrayList<String>) data.getXVals();
        ArrayList<BarEntry> values = (ArrayList<BarEntry>) dataSet.getYVals();

        barLabels.set(0, "" + sumInts(stats.getSlotOneCounts()));
        values.get(0).setVals(toFloatArray(stats.getSlotOneCounts()));

        barLabels.set(1, "" + sumInts(stats.getSlotTwoCounts()));
        values.get(1).setVals(toFloatArray(stats.getSlotTwoCounts()));

        barLabels.set(2, "" + sumInts(stats.getSlotThreeCounts()));
        values.get(2).setVals(toFloatArray(stats.getSlotThreeCounts()));

        barLabels.set(3, "" + sumInts(stats.getSlotFourCounts()));
        values.get(3).setVals(toFloatArray(stats.getSlotFourCounts()));

        barLabels.set(4, "" + sumInts(stats.getSlotFiveCounts()));
        values.get(4).setVals(toFloatArray(stats.getSlotFiveCounts()));

        barLabels.set(5, "" + sumInts(stats.getSlotSixCounts()));
        values.get(5).setVals(toFloatArray(stats.getSlotSixCounts()));

        barLabels.set(6, "" + sumInts(stats.getSlotSevenCounts()));
        values.get(6).setVals(toFloatArray(stats.getSlotSevenCounts()));

        barChart.setData(new BarData(barLabels, dataSet));
        barChart.invalidate();
    }

    /**
     * WeekCounts counterpart of updateBarChartTotals, with the same rule that each label is the
     * sum of its stack.
     */
    public static void updateBarChartTotalsFromRecord(BarChart barChart, WeekCounts record) {
        BarData data = barChart.getBarData();
        BarDataSet dataSet = (BarDataSet) data.getDataSetByIndex(0);
        ArrayList<String> barLabels = (ArrayList<String>) data.getXVals();
        ArrayList<BarEntry> values = (ArrayList<BarEntry>) dataSet.getYVals();

        barLabels.set(0, "" + sumInts(record.getSlotOneCounts()));
        values.get(0).setVals(toFloatArray(record.getSlotOneCounts()));

        barLabels.set(1, "" + sumInts(record.getSlotTwoCounts()));
        values.get(1).setVals(toFloatArray(record.getSlotTwoCounts()));

        barLabels.set(2, "" + sumInts(record.getSlotThreeCounts()));
        values.get(2).setVals(toFloatArray(record.getSlotThreeCounts()));

        barLabels.set(3, "" + sumInts(record.getSlotFourCounts()));
        values.get(3).setVals(toFloatArray(record.getSlotFourCounts()));

        barLabels.set(4, "" + sumInts(record.getSlotFiveCounts()));
        values.get(4).setVals(toFloatArray(record.getSlotFiveCounts()));

        barLabels.set(5, "" + sumInts(record.getSlotSixCounts()));
        values.get(5).setVals(toFloatArray(record.getSlotSixCounts()));

        barLabels.set(6, "" + sumInts(record.getSlotSevenCounts()));
        values.get(6).setVals(toFloatArray(record.getSlotSevenCounts()));

        barChart.setData(new BarData(barLabels, dataSet));
        barChart.invalidate();
    }

    /**
     * Adds all elements; a null array and an empty array both give 0.
     */
    private static int sumInts(int[] array) {
        if (array != null) {
            int sum = 0;

            for (int idx = 0; idx < array.length; idx++) {
                sum = sum + array[idx];
            }

            return sum;
        }

        return 0;
    }
}
