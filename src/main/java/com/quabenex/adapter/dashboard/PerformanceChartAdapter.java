/*
 * Gives a ViewPager one page per ChartMeasure, each page holding a line chart, a title, an info
 * icon and an empty-state view. The constructor picks the title and unit string arrays from the
 * cardio type, and for cardio type 0 also from the overload flag and the mode id. instantiateItem
 * inflates a new page each time, binds it to the measure at that position, adds it to the
 * container and returns the page itself as its key. isViewFromObject and destroyItem rely on that
 * key. getOffSet derives the scaling value handed to ChartHelper from the largest point value.
 */
package com.quabenex.adapter.dashboard;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.dashboard.ChartMeasure;
import com.quabenex.entity.dashboard.ChartPointMeasure;
import com.quabenex.helper.ChartHelper;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.listener.dashboard.ChartExercisePerformanceListener;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PerformanceChartAdapter extends PagerAdapter {

    private Activity mContext;

    private ArrayList<ChartMeasure> mChartMeasureList;

    /**
     * Overwritten by every instantiateItem call, so it holds the position of the page built most
     * recently, not the page on screen.
     */
    private int mChartPosition;

    private int mCardioType;

    private int mHasOverload;

    private int mIdMode;

    private int[] mColors;

    private String[] mTitles;

    private String[] mUnities;

    private Typeface mExoFont;

    private ChartExercisePerformanceListener mChartExercisePerformanceListener;

    /**
     * Only the combinations handled below assign mTitles and mUnities. Callers must pass one of
     * them, since instantiateItem reads mTitles.length.
     */
    public PerformanceChartAdapter(Activity context, ArrayList<ChartMeasure> chartMeasureList, int cardioType, int hasOverload, int idMode) {
        this.mContext = context;

        this.mChartMeasureList = chartMeasureList;

        this.mCardioType = cardioType;

        this.mHasOverload = hasOverload;

        this.mIdMode = idMode;

        this.mColors = context.getResources().getIntArray(R.array.measure_graph_colors);

        // Cardio type 0 with overload 1 uses the "_011" or "_012" arrays for mode 1 or 2. Cardio
        // type 0 with any other overload value uses "_001" or "_002". Cardio types 1 to 3 each use
        // their own arrays.
        switch (this.mCardioType) {
            case 0:
                if (this.mHasOverload == 1) {
                    switch (this.mIdMode) {
                        case 1:
                            this.mTitles = context.getResources().getStringArray(R.array.exercise_performance_graph_titles_011);

                            this.mUnities = context.getResources().getStringArray(R.array.exercise_performance_graph_unities_011);
                            break;
                        case 2:
                            this.mTitles = context.getResources().getStringArray(R.array.exercise_performance_graph_titles_012);

                            this.mUnities = context.getResources().getStringArray(R.array.exercise_performance_graph_unities_012);
                            break;
                    }
                } else {
                    switch (this.mIdMode) {
                        case 1:
                            this.mTitles = context.getResources().getStringArray(R.array.exercise_performance_graph_titles_001);

                            this.mUnities = context.getResources().getStringArray(R.array.exercise_performance_graph_unities_001);
                            break;
                        case 2:
                            this.mTitles = context.getResources().getStringArray(R.array.exercise_performance_graph_titles_002);

                            this.mUnities = context.getResources().getStringArray(R.array.exercise_performance_graph_unities_002);
                            break;
                    }
                }
                break;
            case 1:
                this.mTitles = context.getResources().getStringArray(R.array.exercise_performance_graph_titles_1);

                this.mUnities = context.getResources().getStringArray(R.array.exercise_performance_graph_unities_1);
                break;
            case 2:
                this.mTitles = context.getResources().getStringArray(R.array.exercise_performance_graph_titles_2);

                this.mUnities = context.getResources().getStringArray(R.array.exercise_performance_graph_unities_2);
                break;
            case 3:
                this.mTitles = context.getResources().getStringArray(R.array.exercise_performance_graph_titles_3);

                this.mUnities = context.getResources().getStringArray(R.array.exercise_performance_graph_unities_3);
                break;
        }

        this.mExoFont = BTLiveApplication.Typefaces.get(this.mContext, "Exo-Medium.ttf");
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of an exception.
        return (this.mChartMeasureList != null ? this.mChartMeasureList.size() : 0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, so the inflated layout's root must be a
        // LinearLayout for this cast to succeed.
        return view == ((LinearLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added, found through the same key.
        container.removeView((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent; the page is added to the container explicitly below.
        View pageView = LayoutInflater.from(this.mContext).inflate(R.layout.custom_chart_performance_item, null);

        this.mChartPosition = position;

        TextView titleTextView = (TextView) pageView.findViewById(R.id.chart_performance_title_text_view);

        TextView unityTextView = (TextView) pageView.findViewById(R.id.chart_performance_unity);

        ImageView infoTextView = (ImageView) pageView.findViewById(R.id.chart_performance_info_icon_image_view);

        LineChart chart = (LineChart) pageView.findViewById(R.id.chart_performance_line_chart);

        LinearLayout noMeasuresView = (LinearLayout) pageView.findViewById(R.id.error_text_view);

        ChartMeasure chartMeasure = this.mChartMeasureList.get(this.mChartPosition);

        List<ChartPointMeasure> points = this.mChartMeasureList.get(this.mChartPosition).getPoints();

        // An empty point list shows the empty-state view over the chart area.
        if (points.size() > 0) {
            // Graph into the container
            noMeasuresView.setVisibility(View.GONE);
        } else {
            // Error message
            noMeasuresView.setVisibility(View.VISIBLE);
        }

        // Check item position for the title
        if (this.mChartPosition < this.mTitles.length)
            titleTextView.setText(this.mTitles[this.mChartPosition]);
        else
            titleTextView.setText("");

        // Check item position for the unity
        if (this.mChartPosition < this.mUnities.length)
            unityTextView.setText("");
        else
            unityTextView.setText("");

        // Check graph item position for icon (hidden on the first one)
        if (this.mCardioType == 0) {
            if (this.mChartPosition == 0) {
                infoTextView.setVisibility(View.GONE);
            } else {
                infoTextView.setVisibility(View.VISIBLE);
            }
        } else {
            infoTextView.setVisibility(View.GONE);
        }

        // Clicks are ignored while no listener is set.
        infoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mChartExercisePerformanceListener != null) {
                    mChartExercisePerformanceListener.onInformationClicked();
                }
            }
        });

        // Colors cycle every three pages; for example page 4 uses color index 1.
        ChartHelper.customLineUI(this.mContext, chart, this.mColors[this.mChartPosition % 3], this.mExoFont, chartMeasure.getUnit(), points.size(), this.mContext.getResources().getColor(R.color.line_graph_dashed_line_color));

        // Scales the chart by the largest point value, or by 5 when there is no positive value.
        ChartHelper.customLineSetData(chart, chartMeasure, getOffSet(chartMeasure.getPoints()), this.mContext.getResources().getColor(R.color.line_graph_dashed_line_color));

        chart.setHighlightEnabled(true);

        // The page has to be added to the container before it is returned, because the pager
        // treats it as the key and only ever removes it.
        container.addView(pageView);

        return pageView;
    }

    /**
     * Returns the largest point value when it is positive, otherwise 5. For example, values 3.2,
     * 7.5 and 6.0 give 7.5, while a null list, an empty list or values that are all zero or
     * negative give 5.
     */
    private float getOffSet(List<ChartPointMeasure> values) {
        float offset = 5;

        Comparator<ChartPointMeasure> comparator = new Comparator<ChartPointMeasure>() {
            @Override
            public int compare(ChartPointMeasure lhs, ChartPointMeasure rhs) {
                // Boxes the values as Float so that compareTo gives a total ordering for
                // Collections.max.
                return new Float(lhs.getValue()).compareTo(new Float(rhs.getValue()));
            }
        };

        if (values != null && values.size() > 0) {
            ChartPointMeasure maxValue = Collections.max(values, comparator);

            if (maxValue.getValue() > 0) {
                offset = maxValue.getValue();
            }
        }

        return offset;
    }

    public void setChartExercisePerformanceListener(ChartExercisePerformanceListener chartExercisePerformanceListener) {
        this.mChartExercisePerformanceListener = chartExercisePerformanceListener;
    }
}
