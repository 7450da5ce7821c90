/*
 * Binds weekly workout-time entries into pages of a reversed chart ViewPager, one per item in the
 * list held by the superclass. getView inflates a page once, keeps its widgets in a TimeViewHolder
 * attached as the view tag, and on each bind shows the chart content, an error overlay or the
 * loading container depending on the item's runtime type. Besides the items, the only shared state
 * is the dataset listener, which receives the item behind a tapped error overlay.
 */
package com.quabenex.adapter.dashboard;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.dashboard.WeekTimeTrack;
import com.quabenex.entity.dashboard.WeekTimeTrackError;
import com.quabenex.helper.ChartHelper;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.listener.dashboard.ChartDatasetListener;
import com.github.mikephil.charting.charts.BarChart;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Each page charts one sub-type of the week's time data, picked by mSubTypeIndex and drawn in
 * mBarColor.
 */
public class SingleTimeTrackAdapter extends ReverseChartViewPagerAdapter {
    private Context mContext;
    private int       mSubTypeIndex;
    private int       mBarColor;
    private ChartDatasetListener mChartDatasetListener;

    /**
     * The context is used only for resources, typefaces and the inflater service.
     */
    public SingleTimeTrackAdapter(Context context, int tagKey, List<Object> items, ViewPager viewPager, int barColor, int subTypeIndex) {
        super(tagKey, items, viewPager);
        this.mContext  = context;
        this.mBarColor = barColor;
        this.mSubTypeIndex = subTypeIndex;
    }

    /**
     * getItem and getCount both read mItems, so a valid position runs from 0 to size minus one.
     */
    @Override
    protected Object getItem(int position) {
        return this.mItems.get(position);
    }

    public int getCount() {
        return this.mItems.size();
    }

    /**
     * Caches the page's widgets so a recycled view is rebound without new lookups.
     */
    private class TimeViewHolder {
        TextView       durationTextView;
        TextView       durationErrorTextView;
        TextView       workoutWeekTextView;
        TextView       currentWeekTextView;
        BarChart       chartBarChart;
        BarChart       overChartBarChart;
        LinearLayout   contentContainer;
        LinearLayout   loadingContainer;
        RelativeLayout errorView;
        ImageView      detailImageView;
    }

    @Override
    protected View getView(final Object object, View convertView, ViewGroup parent) {
        final TimeViewHolder curUi;
        // New pages are inflated and styled; reused pages recover their holder from the tag.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            curUi = new TimeViewHolder();
            convertView = vi.inflate(R.layout.workout_time_view_pager_item, null);
            curUi.durationTextView       = (TextView)convertView.findViewById(R.id.workout_time_view_pager_overall_text_view);
            curUi.currentWeekTextView    = (TextView)convertView.findViewById(R.id.workout_time_view_pager_current_week_text_view);
            curUi.workoutWeekTextView    = (TextView)convertView.findViewById(R.id.workout_time_view_pager_workout_week_text_view);
            curUi.chartBarChart          = (BarChart)convertView.findViewById(R.id.workout_time_view_pager_chart_bar_chart);
            curUi.overChartBarChart      = (BarChart)convertView.findViewById(R.id.workout_time_view_pager_overchart_bar_chart);
            curUi.contentContainer       = (LinearLayout)convertView.findViewById(R.id.workout_time_view_pager_content);
            curUi.loadingContainer       = (LinearLayout)convertView.findViewById(R.id.workout_view_pager_loading);
            curUi.errorView              = (RelativeLayout)convertView.findViewById(R.id.error_text_view);
            curUi.durationErrorTextView  = (TextView)convertView.findViewById(R.id.error_date_text);
            curUi.detailImageView        = (ImageView)convertView.findViewById(R.id.workout_time_view_pager_detail_image_view);
            // Bold is applied to the duration total, the week range and the error date; the
            // workout-week label uses the regular face.
            Typeface mFont               = BTLiveApplication.Typefaces.get(mContext, "RobotoCondensed-Bold.ttf");
            curUi.workoutWeekTextView.setTypeface(BTLiveApplication.Typefaces.get(mContext, "RobotoCondensed-Regular.ttf"));
            curUi.durationTextView.setTypeface(mFont);
            curUi.currentWeekTextView.setTypeface(mFont);
            curUi.durationErrorTextView.setTypeface(BTLiveApplication.Typefaces.get(mContext, "RobotoCondensed-Bold.ttf"));
            // Both charts are styled with weekday labels and the tablet flag, while only
            // overChartBarChart gets data during binding.
            ChartHelper.customWorkoutTimeUI(curUi.chartBarChart, curUi.overChartBarChart, mBarColor,
                                            mContext.getResources().getStringArray(R.array.days_of_week),
                                            mContext.getResources().getBoolean(R.bool.is_tablet));

            convertView.setTag(curUi);


        } else {
            curUi = (TimeViewHolder) convertView.getTag();
        }
        // Every visibility is set explicitly because a recycled page may carry the state of a
        // different item.
        if(object instanceof WeekTimeTrack) {
            curUi.contentContainer.setVisibility(View.VISIBLE);
            curUi.loadingContainer.setVisibility(View.GONE);
            curUi.detailImageView.setVisibility(View.GONE);
            curUi.contentContainer.bringToFront();

            ChartHelper.setSingleTimeData(curUi.overChartBarChart, (WeekTimeTrack) object, mSubTypeIndex);

            // Shows the week's total for the chosen sub-type followed by the unit string.
            curUi.durationTextView.setText(((WeekTimeTrack) object).sumOfWeekBySubType(this.mSubTypeIndex) + " " + mContext.getResources().getString(R.string.workout_time_view_pager_type_formatter));

            Date startDate = ChartHelper.stringToDateObj(((WeekTimeTrack)object).getStartDate());
            Date endDate   = ChartHelper.stringToDateObj(((WeekTimeTrack)object).getEndDate());
            // getDate is the day of the month, so a week crossing a month end fails this test; a
            // start on the 28th of a 30-day month with an end on the 4th gives 4 - 28 = -24, and
            // the end becomes start plus six days, the 4th.
            if(endDate.getDate() - startDate.getDate() != 6) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                calendar.add(Calendar.DATE, 6);
                endDate = calendar.getTime();
            }

            // The display form of each date comes from formatting it to a string and parsing that
            // back, joined by " a ".
            curUi.currentWeekTextView.setText(ChartHelper.stringToDate(ChartHelper.dateToString(startDate))
                    + " a " + ChartHelper.stringToDate(ChartHelper.dateToString(endDate)));

            // Checked only after the WeekTimeTrack test has passed; the overlay hides the content
            // and repeats the week range.
            if(object instanceof WeekTimeTrackError) {
                curUi.durationErrorTextView.setText(ChartHelper.stringToDate(ChartHelper.dateToString(startDate))
                                            + " a " + ChartHelper.stringToDate(ChartHelper.dateToString(endDate)));
                curUi.contentContainer.setVisibility(View.GONE);
                curUi.errorView.setVisibility(View.VISIBLE);
                curUi.durationErrorTextView.setVisibility(View.VISIBLE);
                curUi.durationErrorTextView.bringToFront();
                curUi.errorView.bringToFront();
                // Reattached on each bind so the closure reports this bind's item; nothing happens
                // while no dataset listener is set.
                curUi.errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mChartDatasetListener != null)
                            mChartDatasetListener.itemTouched(object);
                    }
                });
                curUi.contentContainer.setVisibility(View.GONE);
            } else {
                // Clears an error overlay left by an earlier bind of this view.
                curUi.errorView.setVisibility(View.GONE);
                curUi.durationErrorTextView.setVisibility(View.GONE);
            }
        } else if(object instanceof ProgressBar) {
            curUi.contentContainer.setVisibility(View.GONE);
            curUi.errorView.setVisibility(View.GONE);
            curUi.durationErrorTextView.setVisibility(View.GONE);
            curUi.loadingContainer.setVisibility(View.VISIBLE);
            curUi.loadingContainer.bringToFront();
        }
        // Items of any other type return the view unchanged from its last bind.
        return convertView;
    }

    /**
     * May be set or replaced at any time, because tap handlers read the field when clicked, not
     * when bound.
     */
    public void setChartDatasetListener(ChartDatasetListener listener) {
        this.mChartDatasetListener = listener;
    }
}
