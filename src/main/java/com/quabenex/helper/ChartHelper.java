/*
 * Sets up MPAndroidChart bar and line charts for a dashboard, fills them with weekly time, caloric
 * and measurement data, and converts timestamps into display strings. customWorkoutCaloricUI (or
 * customWorkoutTimeUI, which calls it) must run first on a pair of bar charts: one gets visible
 * labels and zero bars, the other a zeroed stacked entry per title. The set* methods later read
 * that second chart's first data set back and overwrite seven positions in place. In the same way,
 * customLineUI creates the one empty line data set that customLineSetData clears and refills. The
 * date helpers parse "yyyy-MM-dd'T'HH:mm:ss.SSSZ" after turning a trailing Z into +0000.
 */
package com.quabenex.helper;

import android.content.Context;
import android.graphics.Typeface;

import com.quabenex.R;
import com.quabenex.entity.dashboard.ChartMeasure;
import com.quabenex.entity.dashboard.ChartPointMeasure;
import com.quabenex.entity.dashboard.WeekCaloricTrack;
import com.quabenex.entity.dashboard.WeekTimeTrack;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ChartHelper {
	
	//setting up workout time UI
	public static void customWorkoutTimeUI(BarChart mChart, BarChart mOverChart, int theme,String[] topTitle, boolean isTablet)
	{
		// Wraps the single theme color in a one-element array, so each overlay entry gets a
		// one-value stack and the bars are drawn in that one color.
		customWorkoutCaloricUI(mChart, mOverChart, new int[]{theme}, topTitle, isTablet);
	}

    // timetrack single
    public static void setSingleTimeData(BarChart mOverChart, WeekTimeTrack workout_time_data, int selectedRow)
    {
        // Depends on customWorkoutCaloricUI or customWorkoutTimeUI having already given this chart
        // its data; that setup decides how many bars exist.
        BarData data_time = mOverChart.getBarData();
        BarDataSet dataset_time = data_time.getDataSetByIndex(0);

        // The casts expect the chart's lists to be ArrayLists; they are then edited by index,
        // positions 0 to 6 for Monday to Sunday, so the chart must have been set up with at least
        // seven titles.
        ArrayList<String> xValues = (ArrayList<String>) data_time.getXVals();
        ArrayList<BarEntry> yValues = (ArrayList<BarEntry>) dataset_time.getYVals();

        // Both the label and the bar come from one row of the day's array, e.g. a Monday array
        // {20, 35, 10} with selectedRow 1 gives the label "35" and a single-value bar of 35;
        // selectedRow must be a valid index in every day array.
        xValues.set(0, workout_time_data.getMondayArray()[selectedRow] + "");
        yValues.get(0).setVals(new float[]{workout_time_data.getMondayArray()[selectedRow]});

        xValues.set(1, workout_time_data.getTuesdayArray()[selectedRow] + "");
        yValues.get(1).setVals(new float[]{workout_time_data.getTuesdayArray()[selectedRow]});

        xValues.set(2, workout_time_data.getWednesdayArray()[selectedRow] + "");
        yValues.get(2).setVals(new float[]{workout_time_data.getWednesdayArray()[selectedRow]});

        xValues.set(3, workout_time_data.getThursdayArray()[selectedRow] + "");
        yValues.get(3).setVals(new float[]{workout_time_data.getThursdayArray()[selectedRow]});

        xValues.set(4, workout_time_data.getFridayArray()[selectedRow] + "");
        yValues.get(4).setVals(new float[]{workout_time_data.getFridayArray()[selectedRow]});

        xValues.set(5,workout_time_data.getSaturdayArray()[selectedRow] + "");
        yValues.get(5).setVals(new float[]{workout_time_data.getSaturdayArray()[selectedRow]});

        xValues.set(6, workout_time_data.getSundayArray()[selectedRow] + "");
        yValues.get(6).setVals(new float[]{workout_time_data.getSundayArray()[selectedRow]});

        // Wraps the edited labels and data set in a new BarData and sets it, so the chart picks up
        // the changed values before invalidate redraws it.
        data_time  = new BarData(xValues,dataset_time);
        mOverChart.setData(data_time);
        mOverChart.invalidate();

    }

    // timetrack stacked
    public static void setStackedTimeData(BarChart mOverChart, WeekTimeTrack workout_time_data)
    {
        BarData data_time = mOverChart.getBarData();
        BarDataSet dataset_time = data_time.getDataSetByIndex(0);

        ArrayList<String> xValues = (ArrayList<String>) data_time.getXVals();
        ArrayList<BarEntry> yValues = (ArrayList<BarEntry>) dataset_time.getYVals();

        // The label is the day's total and the bar is a stack of all its values, e.g. {20, 35, 10}
        // gives the label "65" and a three-segment bar of 20, 35 and 10. sumfOfDay treats a null
        // day as 0, but floatArray reads its length, so every day array must be non-null here.
        xValues.set(0, sumfOfDay(workout_time_data.getMondayArray()) + "");
        yValues.get(0).setVals(floatArray(workout_time_data.getMondayArray()));

        xValues.set(1, sumfOfDay(workout_time_data.getTuesdayArray()) + "");
        yValues.get(1).setVals(floatArray(workout_time_data.getTuesdayArray()));

        xValues.set(2, sumfOfDay(workout_time_data.getWednesdayArray()) + "");
        yValues.get(2).setVals(floatArray(workout_time_data.getWednesdayArray()));

        xValues.set(3, sumfOfDay(workout_time_data.getThursdayArray()) + "");
        yValues.get(3).setVals(floatArray(workout_time_data.getThursdayArray()));

        xValues.set(4, sumfOfDay(workout_time_data.getFridayArray()) + "");
        yValues.get(4).setVals(floatArray(workout_time_data.getFridayArray()));

        xValues.set(5,sumfOfDay(workout_time_data.getSaturdayArray()) + "");
        yValues.get(5).setVals(floatArray(workout_time_data.getSaturdayArray()));

        xValues.set(6, sumfOfDay(workout_time_data.getSundayArray()) + "");
        yValues.get(6).setVals(floatArray(workout_time_data.getSundayArray()));

        data_time  = new BarData(xValues,dataset_time);
        mOverChart.setData(data_time);
        mOverChart.invalidate();

    }

    // caloric single
    public static void setSingleCaloricData(BarChart mOverChart, WeekCaloricTrack caloric_data, int selectedRow)
    {
        BarData data_cal = mOverChart.getBarData();
        BarDataSet dataset_cal = data_cal.getDataSetByIndex(0);

        ArrayList<String> xValues = (ArrayList<String>) data_cal.getXVals();
        ArrayList<BarEntry> yValues = (ArrayList<BarEntry>) dataset_cal.getYVals();

        // setPos steps through 0 to 6 in weekday order, which gives the same positions as the
        // fixed indexes in the other setters.
        int setPos = 0;
        xValues.set(setPos, caloric_data.getMondayArray()[selectedRow] + "");
        yValues.get(setPos).setVals(new float[]{caloric_data.getMondayArray()[selectedRow]});
        setPos++;

        xValues.set(setPos, caloric_data.getTuesdayArray()[selectedRow] + "");
        yValues.get(setPos).setVals(new float[]{caloric_data.getTuesdayArray()[selectedRow]});
        setPos++;

        xValues.set(setPos, caloric_data.getWednesdayArray()[selectedRow] + "");
        yValues.get(setPos).setVals(new float[]{caloric_data.getWednesdayArray()[selectedRow]});
        setPos++;

        xValues.set(setPos, caloric_data.getThursdayArray()[selectedRow] + "");
        yValues.get(setPos).setVals(new float[]{caloric_data.getThursdayArray()[selectedRow]});
        setPos++;

        xValues.set(setPos, caloric_data.getFridayArray()[selectedRow] + "");
        yValues.get(setPos).setVals(new float[]{caloric_data.getFridayArray()[selectedRow]});
        setPos++;

        xValues.set(setPos,caloric_data.getSaturdayArray()[selectedRow] + "");
        yValues.get(setPos).setVals(new float[]{caloric_data.getSaturdayArray()[selectedRow]});
        setPos++;

        xValues.set(setPos, caloric_data.getSundayArray()[selectedRow] + "");
        yValues.get(setPos).setVals(new float[]{caloric_data.getSundayArray()[selectedRow]});


        data_cal  = new BarData(xValues,dataset_cal);
        mOverChart.setData(data_cal);
        mOverChart.invalidate();

    }

    // caloric stacked
    public static void setStackedCaloricData(BarChart mOverChart, WeekCaloricTrack caloric_data)
    {
        BarData data_cal = mOverChart.getBarData();
        BarDataSet dataset_cal = data_cal.getDataSetByIndex(0);

        ArrayList<String> xValues = (ArrayList<String>) data_cal.getXVals();
        ArrayList<BarEntry> yValues = (ArrayList<BarEntry>) dataset_cal.getYVals();

        xValues.set(0, sumfOfDay(caloric_data.getMondayArray()) + "");
        yValues.get(0).setVals(floatArray(caloric_data.getMondayArray()));

        xValues.set(1, sumfOfDay(caloric_data.getTuesdayArray()) + "");
        yValues.get(1).setVals(floatArray(caloric_data.getTuesdayArray()));

        xValues.set(2, sumfOfDay(caloric_data.getWednesdayArray()) + "");
        yValues.get(2).setVals(floatArray(caloric_data.getWednesdayArray()));

        xValues.set(3, sumfOfDay(caloric_data.getThursdayArray()) + "");
        yValues.get(3).setVals(floatArray(caloric_data.getThursdayArray()));

        xValues.set(4, sumfOfDay(caloric_data.getFridayArray()) + "");
        yValues.get(4).setVals(floatArray(caloric_data.getFridayArray()));

        xValues.set(5,sumfOfDay(caloric_data.getSaturdayArray()) + "");
        yValues.get(5).setVals(floatArray(caloric_data.getSaturdayArray()));

        xValues.set(6, sumfOfDay(caloric_data.getSundayArray()) + "");
        yValues.get(6).setVals(floatArray(caloric_data.getSundayArray()));

        data_cal  = new BarData(xValues,dataset_cal);
        mOverChart.setData(data_cal);
        mOverChart.invalidate();

    }

    /**
     * Adds up a day's values; a null or empty array gives 0, e.g. {5, 7, 3} gives 15.
     */
    private static int sumfOfDay(int[] day)
    {
        int sum = 0;

        if(day != null) {
            for (int i = 0; i < day.length; i++) {
                sum += day[i];
            }
        }

        return sum;
    }

    /**
     * Copies each int into a float of the same position, in the form the stacked BarEntry values
     * take; a null array throws because its length is read.
     */
    private static float[] floatArray(int[] intArray){
        float floats[] = new float[intArray.length];
        for (int i = 0; i < intArray.length; i++) {
            floats[i] = intArray[i];
        }
       return floats;
    }

	//setting up chart with theme color and given x labels
	public static void customWorkoutCaloricUI(BarChart mChart, BarChart mOverChart, int[] theme,String[] topTitle, boolean isTablet)
	{

        // The header chart only shows labels: touch, highlight, legend and the right axis are
        // turned off, and every axis line is painted fully transparent with 0x00000000.
        mChart.setDescription("");
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        mChart.setTouchEnabled(false);
        mChart.setHighlightEnabled(false);
        
        mChart.getXAxis().setDrawGridLines(false);
       	mChart.getXAxis().setTextColor(0xFFFFFFFF);
       	mChart.getXAxis().setAxisLineColor(0x00000000);

        mChart.getAxisRight().setDrawGridLines(false);
        mChart.getAxisRight().setDrawLabels(false);
        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisRight().setAxisLineColor(0x00000000);

        mChart.getAxisLeft().setDrawLabels(false);
        mChart.getAxisLeft().setDrawGridLines(false);
        mChart.getAxisLeft().setAxisLineColor(0x00000000);
        mChart.getLegend().setEnabled(false);

        XAxis xLabels = mChart.getXAxis();
        // Header labels sit above the bars; the overlay chart below puts its own labels at the
        // bottom.
        xLabels.setPosition(XAxis.XAxisPosition.TOP);
        
        //adding labels data
        ArrayList<String> xVals = new ArrayList<String>();

        // One x label is added for each title, and topTitle's length sets the bar count for both
        // charts.
        for(int i = 0; i<topTitle.length; i++)
        	xVals.add(topTitle[i]);
        
       //Getting the data and assigning it to the chart
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
    	for(int i = 0; i < topTitle.length; i++) {
    		// Every header entry has the value 0, so only the top labels show and nothing visible
    		// is drawn as bars.
    		yVals.add(new BarEntry(0, i));
    	}
    	
        //filling dataset
        BarDataSet set1 = new BarDataSet(yVals, "");
        // The theme array becomes the color list of the data set; for stacked entries each stack
        // segment takes the color at its position.
        set1.setColors(theme);
        
        //Defining data sets
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        
        //managing data
        BarData data = new BarData(xVals, dataSets);
        data.setDrawValues(false);	
        
        //setting data to the chart
        mChart.setData(data);
        mChart.setNoDataText("");
        mChart.invalidate();
        
        //********************************************************
        //Setting up chart of movement
        mOverChart.setDescription("");
    	mOverChart.setNoDataText("");
    	
    	mOverChart.setDrawGridBackground(false);

        mOverChart.getAxisRight().setEnabled(false);
        mOverChart.getXAxis().setDrawGridLines(false);

        mOverChart.getXAxis().setTextColor(0xFFFFFFFF);
        mOverChart.getXAxis().setTextSize(9f);
        mOverChart.getAxisRight().setDrawGridLines(false);
        mOverChart.getAxisRight().setDrawLabels(false);
        mOverChart.getAxisLeft().setDrawLabels(false);
        mOverChart.getAxisLeft().setDrawGridLines(false);
        mOverChart.setDrawBarShadow(false);

        mOverChart.getAxisLeft().setAxisLineColor(0x00000000);
        mOverChart.getAxisRight().setAxisLineColor(0x00000000);
        mOverChart.getXAxis().setAxisLineColor(0x00000000);
       
        mOverChart.setTouchEnabled(false);
        mOverChart.setHighlightEnabled(false);
        XAxis xLabels1 = mOverChart.getXAxis();
        // The overlay's bottom labels start empty and are replaced by the set* methods with each
        // day's value or total.
        xLabels1.setPosition(XAxis.XAxisPosition.BOTTOM);
        
        mOverChart.getLegend().setEnabled(false);
        
        
        ArrayList<String> xVals1 = new ArrayList<String>();
        
        for(int i = 0; i<topTitle.length; i++)
        	xVals1.add("");
        
        //Getting the data and assigning it to the chart
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // Each overlay entry starts as a stack of theme.length zeros, one slot per color, so a
        // later stack of the same length maps each value to one theme color.
        float[] temp = new float[theme.length];
    	for(int i = 0; i < topTitle.length; i++) {
    		
    		for(int j = 0;  j<theme.length; j++)
    			temp[j] = 0;
    		
    			yVals1.add(new BarEntry(temp, i));
    	}

        BarDataSet set2 = new BarDataSet(yVals1, "");
        set2.setColors(theme);
        // A larger bar-space percentage makes bars thinner, so tablets get thinner bars (60) than
        // phones (30).
        if(isTablet)	set2.setBarSpacePercent(60f);
        else	set2.setBarSpacePercent(30f);
        
        ArrayList<BarDataSet> dataSets1 = new ArrayList<BarDataSet>();
        dataSets1.add(set2);
        
        //managing data ...
        BarData data1 = new BarData(xVals1, dataSets1);
        data1.setDrawValues(false);
        
	        data1 = new BarData(xVals1, dataSets1);
	        data1.setDrawValues(false);
        
        mOverChart.setData(data1);
        // Swaps the default bar renderer for RoundedBarRenderer, built from this chart's own
        // animator and viewport handler.
        mOverChart.setRenderer(new app.legacy.util.RoundedBarRenderer(mOverChart, mOverChart.getAnimator(), mOverChart.getViewPortHandler()));
        mOverChart.invalidate();
	}

	
	// Customize line chart UI
	public static void customLineUI(Context mContext, LineChart mLineGraph, int color, Typeface tf, String type, int grid, int gridColor) {
        LineChart mChart = mLineGraph;
		
        // Sets up the line chart's look: zoom, scaling and legend are off, the right axis is
        // hidden, and the x axis and left axis get the given color and typeface.
        mChart.setDescription("");
        mChart.setNoDataText("");
        
        mChart.setDrawGridBackground(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.getLegend().setEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.getAxisRight().setDrawLabels(false);
        mChart.getAxisRight().setDrawGridLines(false);
        mChart.getAxisRight().setAxisLineColor(0x00000000);

        mChart.getXAxis().setDrawGridLines(false);
       	mChart.getXAxis().setAxisLineColor(0x00000000);
       	mChart.getXAxis().setTextColor(color);
	   	mChart.getXAxis().setTypeface(tf);
	   	mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

       	mChart.getAxisLeft().setAxisLineColor(0x00000000);
       	mChart.getAxisLeft().setTextColor(color); 
       	mChart.getAxisLeft().setTypeface(tf);
       	
       	mChart.getAxisLeft().setDrawGridLines(true);
       	// Left-axis grid lines are drawn dashed, 12 units on and 12 off with no phase shift, in
       	// gridColor.
       	mChart.getAxisLeft().enableGridDashedLine(12, 12, 0);
       	mChart.getAxisLeft().setGridColor(gridColor);
       	// The axis is not pinned to zero, so customLineSetData can set its own minimum and maximum
       	// from the data.
       	mChart.getAxisLeft().setStartAtZero(false);
       	// Passing true forces exactly four evenly spaced left-axis labels.
       	mChart.getAxisLeft().setLabelCount(4, true);

        // Rounds each left-axis value and adds the type text, e.g. 72.6 with type " min" gives "73
        // min "; customLineSetData later replaces this with a two-decimal formatter.
        ValueFormatter vf = new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                return Math.round(v) + type +" ";
            }
        };
        
       	mChart.getAxisLeft().setValueFormatter(vf);
        
        // This empty set is the one customLineSetData fetches by index 0 and refills, so the
        // styling set here stays for every later data update.
        LineDataSet set11 = new LineDataSet(new ArrayList<Entry>(), "");
        set11.setAxisDependency(YAxis.AxisDependency.LEFT);
        // A fill alpha of 15 out of 255 gives a faint shaded area under the line, in the line
        // color.
        set11.setFillAlpha(15);
        set11.setColor(color);
        set11.setFillColor(color);
        set11.setCircleColor(color);
        set11.setCircleColorHole(0x00000000);
        // A circle size of 0 hides the point markers, so only the line and its fill are drawn.
        set11.setCircleSize(0.0f);
        
        set11.setLineWidth(2f);
        
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set11); 
        
        ArrayList<String> xVal = new ArrayList<String>();
        
        // Adds grid empty x labels; when grid is 1, a second label is added so there are at least
        // two x positions, e.g. grid 1 gives 2 labels and grid 3 gives 3, while grid 0 gives none.
        for (int i = 0; i < grid; i++) {
            xVal.add("");
            if(grid == 1)
            	xVal.add("");
        }
        
        LineData data = new LineData(xVal, dataSets);
        mChart.setData(data);
        
        // Goes over the sets the chart now holds (only set11 here) to turn on fill, hide value
        // text, set the highlight color and use straight rather than cubic segments.
        ArrayList<LineDataSet> sets = (ArrayList<LineDataSet>) mChart.getData()
                .getDataSets();

         
        for (LineDataSet set : sets) {
             set.setDrawFilled(true);
             set.setDrawValues(false);
            	set.setHighLightColor(color);
            	set.setDrawCubic(false);
            	set.setDrawHorizontalHighlightIndicator(false);
        }


        // The marker view, inflated from custom_marker_view, is what the chart shows for a
        // highlighted point.
        MarkerViewHelper mv = new MarkerViewHelper(mContext,R.layout.custom_marker_view);
        mChart.setMarkerView(mv);
        
        mChart.invalidate();
	}

	public static void customLineSetData(LineChart graph_chart, ChartMeasure measurement, float offset, int color)
	{
        ChartPointMeasure maxPointMeasure;
        ChartPointMeasure minPointMeasure;

        // Orders points by their float value; it is used only to find the largest and smallest
        // point.
        Comparator comparator = new Comparator<ChartPointMeasure>() {
            @Override
            public int compare(ChartPointMeasure x, ChartPointMeasure y) {
                return (new Float(x.getValue())).compareTo(new Float(y.getValue()));
            }
        };

        // With no points, the axis range falls back to 0 through 100, plus the offset at the top.
        if(measurement.getPoints() == null || measurement.getPoints().size() <= 0){
            maxPointMeasure = new ChartPointMeasure(100,"");
            minPointMeasure = new ChartPointMeasure(0,"");
        }
        else{
            maxPointMeasure = Collections.max(measurement.getPoints(), comparator);
            minPointMeasure = Collections.min(measurement.getPoints(), comparator);
        }

        float maxPoint = maxPointMeasure.getValue();
        float minPoint = minPointMeasure.getValue();


        float diff = maxPoint - minPoint;
        final String unit = measurement.getUnit();

        // Shows left-axis values with two decimals and the measurement unit, e.g. 72.456 with unit
        // "kg" gives "72.46kg "; String.format uses the default locale, so the decimal separator
        // can be a comma.
        graph_chart.getAxisLeft().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format("%." + 2 + "f", value) + unit + " ";
            }
        });

        // Expects the chart to have been prepared by customLineUI: data set 0 is cleared and
        // refilled, keeping its styling.
        LineDataSet setRollingX = (LineDataSet) graph_chart.getLineData().getDataSets().get(0);

        setRollingX.clear();

        for (int z = 0; measurement.getPoints() != null && z < measurement.getPoints().size(); z++)
        {
            // Each point becomes an entry at x index z, and its date is attached as the entry's
            // data.
            Entry e = new Entry(measurement.getPoints().get(z).getValue(),z);
            e.setData(measurement.getPoints().get(z).getDate());
            setRollingX.addEntry(e);

            // if we have only one entry, than insert another one to have fixed type of line
            if(measurement.getPoints().size() == 1){
                Entry new_e = new Entry(measurement.getPoints().get(z).getValue(),z+1);
                new_e.setData(measurement.getPoints().get(z).getDate());
                setRollingX.addEntry(new_e);
            }
        }

        // The offset adds headroom above the largest value, e.g. a maximum of 80 with offset 5
        // puts the axis top at 85.
        graph_chart.getAxisLeft().setAxisMaxValue(maxPoint + offset);

        LimitLine ll;

        // The axis minimum and the dashed limit line follow three cases: with minimum 60 and
        // offset 5 both are 55; with minimum 3, offset 5 and some points the axis starts at 0 and
        // the line sits at 3; with no points both use the default minimum of 0.
        if((minPoint - offset) > 0) {
            graph_chart.getAxisLeft().setAxisMinValue(minPoint - offset);
            ll = new LimitLine(minPoint - offset);
        }
        else if(measurement.getPoints() != null && measurement.getPoints().size() >= 1){
            graph_chart.getAxisLeft().setAxisMinValue(0);
            ll = new LimitLine(minPoint);
        }
        else{
            graph_chart.getAxisLeft().setAxisMinValue(minPoint);
            ll = new LimitLine(minPoint);
        }

        ll.enableDashedLine(12, 12, 0);
        ll.setLineColor(color);

        // Earlier limit lines are removed first, so repeated calls leave exactly one.
        graph_chart.getAxisLeft().removeAllLimitLines();
        graph_chart.getAxisLeft().addLimitLine(ll);

        // Delete old Data and update !!
        List<String> xVal;

        // The existing x labels are reused as they are, because building new LineData needs a
        // label list.
        xVal = graph_chart.getLineData().getXVals(); // it does need it for update even if doesn't change

        List<LineDataSet> dataSets = graph_chart.getLineData().getDataSets();
        // Wrapping the same data sets in a new LineData and setting it makes the chart recompute
        // its ranges from the refilled entries.
        LineData data = new LineData(xVal, dataSets);
        graph_chart.setData(data);

        // Clears any highlight, since the entries it pointed at have been replaced.
        graph_chart.highlightValues(null);

        graph_chart.notifyDataSetChanged();
        graph_chart.invalidate();
	}


    /**
     * Returns the day and short month, e.g. "2020-03-05T12:00:00.000Z" gives "05 Mar" in a time
     * zone within a few hours of UTC; the result uses the device's default zone and locale, so the
     * day can shift.
     */
    public static String stringToDate(String date)
    {
        String FORMAT_DATETIME = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        // The Z pattern accepts numeric offsets such as +0000, not a literal letter Z, so a
        // trailing Z is rewritten as +0000 before parsing.
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATETIME);//2015-12-30T02:40:38.421Z
        if (date != null && date.endsWith("Z"))
            date = date.substring(0, date.length() - 1) + "+0000";
        // If parsing fails, the stack trace is printed and d keeps this current time, so the
        // result shows today's date instead of an error.
        Date d = new Date();
        try
        {
            d = formatter.parse(date);
        }
        catch (ParseException pe)
        {
            pe.printStackTrace();
        }


        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM");
        String time2= sdf2.format(d);

        return time2;
    }

    /**
     * Parses the same timestamp format into a Date; unparseable text gives the current time.
     */
    public static Date stringToDateObj(String date)
    {
        String FORMAT_DATETIME = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATETIME);//2015-12-30T02:40:38.421Z
        if (date != null && date.endsWith("Z"))
            date = date.substring(0, date.length() - 1) + "+0000";
        Date d = new Date();
        try
        {
            d = formatter.parse(date);
        }
        catch (ParseException pe)
        {
            pe.printStackTrace();
        }

        return d;
    }

    public static String dateToString(Date d)
    {
        String FORMAT_DATETIME = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATETIME);//2015-12-30T02:40:38.421Z

        // Z writes the offset as digits such as +0000, so stringToDateObj and the other parsers
        // read this output back without rewriting.
        String strDate= formatter.format(d);

        return strDate;
    }


    /**
     * Same parsing and fallback as stringToDate, but the output shows the weekday, day and month,
     * e.g. "2020-03-05T12:00:00.000Z" gives "Thu-05/03" in an English locale near UTC.
     */
    public static String dateDetail(String date)
    {
        String FORMAT_DATETIME = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATETIME);//2015-12-30T02:40:38.421Z
        if (date != null && date.endsWith("Z"))
            date = date.substring(0, date.length() - 1) + "+0000";
        Date d = new Date();
        try
        {
            d = formatter.parse(date);
        }
        catch (ParseException pe)
        {
            pe.printStackTrace();
        }

        SimpleDateFormat sdf2 = new SimpleDateFormat("E-dd/MM");
        String time2= sdf2.format(d);

        return time2;
    }
}
