/*
 * Binds weekly caloric-track entries into pages of a reversed chart ViewPager, one page per item
 * in the list handed to the superclass. getView inflates a page once, caches its widgets in a
 * ViewHolder stored as the view tag, and on every bind chooses between the chart content, an error
 * overlay or a loading container according to the item's runtime type. The adapter holds two
 * listeners set from outside: the BMR listener fires once and is then cleared, while the dataset
 * listener receives the item behind a tapped error overlay.
 */
package com.quabenex.adapter.dashboard;

import android.app.Activity;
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
import com.quabenex.entity.dashboard.WeekCaloricTrack;
import com.quabenex.entity.dashboard.WeekCaloricTrackError;
import com.quabenex.helper.ChartHelper;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.dashboard.BasicMetabolicRateListener;
import com.quabenex.listener.dashboard.ChartDatasetListener;
import com.github.mikephil.charting.charts.BarChart;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Pages chart one sub-type of the weekly data, selected by mSubTypeIndex and coloured with
 * mBarColor.
 */
public class SingleCaloricTrackAdapter extends ReverseChartViewPagerAdapter {
    private Activity mContext;
    private int       mSubTypeIndex;
    private int       mBarColor;
    private ChartDatasetListener mChartDatasetListener;
    private BasicMetabolicRateListener mBmrListener;

    /**
     * tagKey, items and viewPager go straight to the superclass; the activity supplies resources,
     * typefaces and the inflater service.
     */
    public SingleCaloricTrackAdapter(Activity context, int tagKey, List<Object> items, ViewPager viewPager,
                                     int barColor, int subTypeIndex) {
        super(tagKey, items, viewPager);
        this.mContext = context;
        this.mBarColor = barColor;
        this.mSubTypeIndex = subTypeIndex;
    }

    /**
     * Positions map one to one onto mItems, so getCount and getItem must keep reading the same
     * list.
     */
    @Override
    protected Object getItem(int position) {
        return this.mItems.get(position);
    }

    public int getCount() {
        return this.mItems.size();

    }
    /**
     * Widget references are found once per inflated page, so rebinding a recycled view needs no
     * repeated findViewById lookups.
     */
    public class ViewHolder {
        TextView          bmrTextView;
        TextView          overallTextView;
        TextView          caloricWeekTextView;
        TextView          caloricDayTextView;
        TextView          durationErrorTextView;
        TextView          currentWeekTextView;
        BarChart          chartBarChart;
        BarChart          overChartBarChart;
        LinearLayout      contentContainer;
        LinearLayout      loadingContainer;
        LinearLayout      caloricInfoLinearLayout;
        RelativeLayout    errorView;
        ImageView         detailImageView;
    }
    @Override
    protected View getView(final Object object, View convertView, ViewGroup parent) {
        ViewHolder curUi;
        // A null convertView means a new page, which is inflated, looked up and styled; otherwise
        // the holder saved in the tag is reused.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            curUi = new ViewHolder();
            // Inflated without a parent, so the layout root's own layout parameters are not
            // applied here.
            convertView = vi.inflate(R.layout.workout_caloric_view_pager_item, null);

            curUi.overallTextView = (TextView) convertView.findViewById(R.id.workout_caloric_view_pager_overall_text_view);
            curUi.caloricWeekTextView = (TextView) convertView.findViewById(R.id.workout_caloric_view_pager_caloric_week_text_view);
            curUi.bmrTextView = (TextView) convertView.findViewById(R.id.workout_caloric_view_pager_tmb_text_view);
            curUi.caloricDayTextView = (TextView) convertView.findViewById(R.id.workout_caloric_view_pager_caloric_day_text_view);
            curUi.currentWeekTextView = (TextView) convertView.findViewById(R.id.workout_caloric_view_pager_current_week_text_view);
            curUi.caloricInfoLinearLayout = (LinearLayout) convertView.findViewById(R.id.dashboard_caloric_info_linear_layout);
            curUi.chartBarChart = (BarChart) convertView.findViewById(R.id.workout_caloric_view_pager_chart_bar_chart);
            curUi.overChartBarChart = (BarChart) convertView.findViewById(R.id.workout_caloric_view_pager_overchart_bar_chart);
            curUi.contentContainer = (LinearLayout) convertView.findViewById(R.id.workout_caloric_view_pager_content);
            curUi.loadingContainer = (LinearLayout) convertView.findViewById(R.id.workout_view_pager_loading);
            curUi.errorView = (RelativeLayout) convertView.findViewById(R.id.error_text_view);
            curUi.durationErrorTextView = (TextView) convertView.findViewById(R.id.error_date_text);
            curUi.detailImageView = (ImageView) convertView.findViewById(R.id.workout_caloric_view_pager_detail_image_view);

            // Bold is used for the weekly total, the week range and the error date; the remaining
            // labels get the regular face.
            Typeface mFont = BTLiveApplication.Typefaces.get(mContext, "RobotoCondensed-Regular.ttf");
            curUi.overallTextView.setTypeface(BTLiveApplication.Typefaces.get(mContext, "RobotoCondensed-Bold.ttf"));
            curUi.caloricWeekTextView.setTypeface(mFont);
            curUi.caloricDayTextView.setTypeface(mFont);
            curUi.durationErrorTextView.setTypeface(BTLiveApplication.Typefaces.get(mContext, "RobotoCondensed-Bold.ttf"));
            curUi.currentWeekTextView.setTypeface(BTLiveApplication.Typefaces.get(mContext, "RobotoCondensed-Bold.ttf"));
            curUi.bmrTextView.setTypeface(mFont);


            // Axis labels come from the days-of-week array and the tablet flag; both charts are
            // configured here, but only overChartBarChart receives data below.
            ChartHelper.customWorkoutTimeUI(curUi.chartBarChart, curUi.overChartBarChart,
                    mBarColor, mContext.getResources().getStringArray(R.array.days_of_week),
                    mContext.getResources().getBoolean(R.bool.is_tablet));


            // Every later getView call for this view depends on this tag to recover its holder.
            convertView.setTag(curUi);
        } else {
            curUi = (ViewHolder) convertView.getTag();
        }

        // Visibility is reset on every bind because a recycled page may still show the state of a
        // previous item.
        if(object instanceof WeekCaloricTrack){
            curUi.contentContainer.setVisibility(View.VISIBLE);
            curUi.loadingContainer.setVisibility(View.GONE);
            curUi.detailImageView.setVisibility(View.GONE);
            curUi.contentContainer.bringToFront();
            // Only the overlay chart is filled, with values filtered by the sub-type index.
            ChartHelper.setSingleCaloricData(curUi.overChartBarChart, (WeekCaloricTrack) object, mSubTypeIndex);
            curUi.bmrTextView.setText(mContext.getResources().getString(R.string.bmr_title));
            // The total is the week sum for the sub-type followed by the unit string.
            curUi.overallTextView.setText(((WeekCaloricTrack) object).sumOfWeekBySubType(this.mSubTypeIndex) + " " + mContext.getResources().getString(R.string.workout_caloric_view_pager_type_formatter));
            // BMR is rounded to the nearest whole number before the unit is appended, so 1650.6
            // becomes 1651.
            curUi.caloricDayTextView.setText(Math.round(((WeekCaloricTrack) object).getBmr()) + " " + mContext.getResources().getString(R.string.workout_caloric_view_pager_type_formatter_bmr));
            Date startDate = ChartHelper.stringToDateObj(((WeekCaloricTrack)object).getStartDate());
            Date endDate   = ChartHelper.stringToDateObj(((WeekCaloricTrack)object).getEndDate());
            // getDate returns the day of the month, so this test fails whenever the week crosses a
            // month end; a start on the 29th and end on the 4th gives 4 - 29 = -25, and the end is
            // recomputed as start plus six days, the 4th in a 31-day month.
            if(endDate.getDate() - startDate.getDate() != 6) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                calendar.add(Calendar.DATE, 6);
                endDate = calendar.getTime();
            }

            // Each date is formatted to a string and parsed back into its display form, and the
            // two are joined by " a ".
            curUi.currentWeekTextView.setText(ChartHelper.stringToDate(ChartHelper.dateToString(startDate))
                    + " a " + ChartHelper.stringToDate(ChartHelper.dateToString(endDate)));

            // The listener is replaced on each bind; a tap sends an analytics event, calls the BMR
            // listener, then nulls it so later taps do nothing until setBmrListener is called
            // again.
            curUi.caloricInfoLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mBmrListener != null) {
                        Utilities.GAUtils.sendAnalyticsDataEvent(mContext, "user dashboard", "info Basal Metabolic Rate", "click");
                        mBmrListener.onBmrClicked();
                        mBmrListener = null;
                    }
                }
            });
            // This check sits inside the WeekCaloricTrack branch, so it only applies to items that
            // also passed that test; the overlay then hides the content and repeats the week
            // range.
            if(object instanceof WeekCaloricTrackError) {
                curUi.durationErrorTextView.setText(ChartHelper.stringToDate(ChartHelper.dateToString(startDate))
                        + " a " + ChartHelper.stringToDate(ChartHelper.dateToString(endDate)));
                curUi.contentContainer.setVisibility(View.GONE);
                curUi.errorView.setVisibility(View.VISIBLE);
                curUi.durationErrorTextView.setVisibility(View.VISIBLE);
                curUi.durationErrorTextView.bringToFront();
                curUi.errorView.bringToFront();
                // The closure captures this bind's item, so a tap reports the item currently shown
                // on this page.
                curUi.errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored while no dataset listener has been set.
                        if(mChartDatasetListener != null)
                            mChartDatasetListener.itemTouched(object);
                    }
                });
            } else {
                // Hides any error overlay left over from an earlier bind of this view.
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
        return convertView;
    }

    /**
     * Setting a listener re-arms the one-shot BMR tap handling.
     */
    public void setBmrListener(BasicMetabolicRateListener bmrListener) {
        mBmrListener = bmrListener;
    }

    public void setChartDatasetListener(ChartDatasetListener listener) {
        this.mChartDatasetListener = listener;
    }
}
