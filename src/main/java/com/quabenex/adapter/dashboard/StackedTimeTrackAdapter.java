/*
 * Binds a list of weekly training-time items to pages of a reversed chart view pager, one page per
 * element. It uses the same pattern as the calorie adapter: inflate and style once, then cache the
 * child views in a holder kept as the tag. A WeekTimeTrack fills the stacked time chart, the total
 * and the date range. A WeekTimeTrackError switches to the error panel, and a ProgressBar element
 * shows the loading panel. When the second-to-last element is bound and a DashboardScrollListener
 * is set, that listener's animate runs after the page's next global layout. Taps go to the
 * optional ChartDatasetListener.
 */
package com.quabenex.adapter.dashboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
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
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.dashboard.ChartDatasetListener;
import com.quabenex.listener.dashboard.DashboardScrollListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StackedTimeTrackAdapter extends ReverseChartViewPagerAdapter {

    private Activity mContext;
    /**
     * Colours passed to ChartHelper.customWorkoutCaloricUI, the same styling routine the calorie
     * adapter uses.
     */
    private int[] mBarColor;
    private ChartDatasetListener mChartDatasetListener;
    /**
     * Optional; consulted only when the second-to-last element is bound.
     */
    private DashboardScrollListener mDashboardScrollListener;

    public StackedTimeTrackAdapter(Activity context, int key, List<Object> items, ViewPager viewPager,
                                   int[] barColor) {
        super(key, items, viewPager);
        this.mContext = context;
        this.mBarColor = barColor;
    }

    @Override
    protected Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    protected View getView(Object object, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getApplicationContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();

            convertView = vi.inflate(R.layout.workout_time_view_pager_item, null);
            holder.durationTextView = (TextView) convertView.findViewById(R.id.workout_time_view_pager_overall_text_view);
            holder.currentWeekTextView = (TextView) convertView.findViewById(R.id.workout_time_view_pager_current_week_text_view);
            holder.workoutWeekTextView = (TextView) convertView.findViewById(R.id.workout_time_view_pager_workout_week_text_view);
            holder.chartBarChart = (BarChart) convertView.findViewById(R.id.workout_time_view_pager_chart_bar_chart);
            holder.overChartBarChart = (BarChart) convertView.findViewById(R.id.workout_time_view_pager_overchart_bar_chart);
            holder.contentContainer = (LinearLayout) convertView.findViewById(R.id.workout_time_view_pager_content);
            holder.loadingContainer = (LinearLayout) convertView.findViewById(R.id.workout_view_pager_loading);
            holder.errorView = (RelativeLayout) convertView.findViewById(R.id.error_text_view);
            holder.durationErrorTextView = (TextView) convertView.findViewById(R.id.error_date_text);
            holder.detailImageView = (ImageView) convertView.findViewById(R.id.workout_time_view_pager_detail_image_view);
            holder.chartFrame = (FrameLayout) convertView.findViewById(R.id.chart_frame);

            // Here the shared face is bold and is used for the total and the week range, while the
            // workout-week label gets the regular face.
            Typeface mFont = BTLiveApplication.Typefaces.get(mContext, "RobotoCondensed-Bold.ttf");

            holder.workoutWeekTextView.setTypeface(BTLiveApplication.Typefaces.get(mContext, "RobotoCondensed-Regular.ttf"));
            holder.durationTextView.setTypeface(mFont);
            holder.currentWeekTextView.setTypeface(mFont);
            holder.durationErrorTextView.setTypeface(BTLiveApplication.Typefaces.get(mContext,"RobotoCondensed-Bold.ttf"));

            // Done only for a newly inflated page; reused pages keep this styling.
            ChartHelper.customWorkoutCaloricUI(holder.chartBarChart,
                    holder.overChartBarChart, mBarColor, mContext.getResources()
                            .getStringArray(R.array.days_of_week), mContext.getResources().getBoolean(R.bool.is_tablet));

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // WeekTimeTrackError elements also pass this check and get the shared setup before the
        // nested error check.
        if (object instanceof WeekTimeTrack) {
            holder.contentContainer.setVisibility(View.VISIBLE);
            holder.loadingContainer.setVisibility(View.GONE);
            holder.contentContainer.bringToFront();

            ChartHelper.setStackedTimeData(holder.overChartBarChart,
                    (WeekTimeTrack) object);

            // The total is printed as stored with no rounding, followed by a space and the unit
            // string.
            holder.durationTextView.setText(((WeekTimeTrack) object).getWeekTotal()+" "+
                    mContext.getResources().getString(R.string.workout_time_view_pager_type_formatter));

            Date startDate = ChartHelper.stringToDateObj(((WeekTimeTrack) object).getStartDate());
            Date endDate = ChartHelper.stringToDateObj(((WeekTimeTrack) object).getEndDate());

            // This is a difference of days of the month. Any value other than 6, including the
            // negative value a week across a month end produces, replaces the end with start plus
            // six days.
            if(endDate.getDate() - startDate.getDate() !=6) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                calendar.add(Calendar.DATE, 6);
                endDate = calendar.getTime();
            }

            holder.currentWeekTextView.setText(ChartHelper.stringToDate(
                    ChartHelper.dateToString(startDate)) +
                    " a " +
                    ChartHelper.stringToDate(
                            ChartHelper.dateToString(endDate)));

            // indexOf returns the index of the first equal element, so with five elements this
            // matches when that index is 3.
            if (mItems.indexOf(object) == mItems.size()-2) {
                if (mDashboardScrollListener != null) {
                    // The listener is added on every bind and removes itself after its first
                    // global layout, so animate() is called once per bind.
                    final View itemView = convertView;
                    // convertView is reassigned earlier in this method, so the anonymous listener
                    // captures the final copy itemView instead.
                    convertView.getViewTreeObserver()
                            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    mDashboardScrollListener.animate();
                                }
                            });
                }
            }

            // The error panel repeats the date range. Content is hidden, and the panel and its
            // date text are raised above their siblings.
            if (object instanceof WeekTimeTrackError) {

                holder.durationErrorTextView.setText(ChartHelper.stringToDate(
                        ChartHelper.dateToString(startDate)) +
                        " a " +
                        ChartHelper.stringToDate(
                                ChartHelper.dateToString(endDate)));

                holder.contentContainer.setVisibility(View.GONE);
                holder.errorView.setVisibility(View.VISIBLE);
                holder.durationErrorTextView.setVisibility(View.VISIBLE);
                holder.durationErrorTextView.bringToFront();
                holder.errorView.bringToFront();

                // The error tap passes the error element to the listener without an analytics
                // event.
                holder.errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mChartDatasetListener != null) {
                            mChartDatasetListener.itemTouched(object);
                        }
                    }
                });

            }else {
                holder.errorView.setVisibility(View.GONE);
                holder.durationErrorTextView.setVisibility(View.GONE);
                // The detail icon and the chart frame both send the training-time analytics event
                // and pass the element to the listener.
                holder.detailImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mChartDatasetListener != null) {
                            Utilities.GAUtils.sendAnalyticsDataEvent(mContext, "user dashboard",
                                    "detail weekly training time", "click");
                            mChartDatasetListener.itemTouched(object);
                        }
                    }
                });

                holder.chartFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mChartDatasetListener != null) {
                            Utilities.GAUtils.sendAnalyticsDataEvent(mContext, "user dashboard",
                                    "detail weekly training time", "click");
                            mChartDatasetListener.itemTouched(object);
                        }
                    }
                });
            }

        } else if (object instanceof ProgressBar){
            // A ProgressBar element marks a page still loading, so only the loading panel is
            // shown, on top.
            holder.contentContainer.setVisibility(View.GONE);
            holder.errorView.setVisibility(View.GONE);
            holder.durationErrorTextView.setVisibility(View.GONE);
            holder.loadingContainer.setVisibility(View.VISIBLE);
            holder.loadingContainer.bringToFront();
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * The view must be a page from this adapter, or findViewById returns null and animateY throws.
     * It animates the over chart's Y values over 2500 ms with quartic ease-in-out.
     */
    public void animate(View view) {
        BarChart chart = (BarChart) view
                .findViewById(R.id.workout_time_view_pager_overchart_bar_chart);
        chart.animateY(2500, Easing.EasingOption.EaseInOutQuart);
    }

    /**
     * Setting null stops the second-to-last-page animation hook.
     */
    public void setDashboardScrollListener(DashboardScrollListener dashboardScrollListener) {
        this.mDashboardScrollListener = dashboardScrollListener;
    }

    public void setChartDatasetListener(ChartDatasetListener mChartDatasetListener) {
        this.mChartDatasetListener = mChartDatasetListener;
    }

    /**
     * Holds the child views of one inflated page, found once and then read back from the page's
     * tag.
     */
    public class ViewHolder {
        TextView durationTextView;
        TextView currentWeekTextView;
        TextView workoutWeekTextView;
        BarChart chartBarChart;
        BarChart overChartBarChart;
        LinearLayout contentContainer;
        LinearLayout loadingContainer;
        TextView durationErrorTextView;
        ImageView detailImageView;

        RelativeLayout errorView;
        FrameLayout chartFrame;
    }
}
