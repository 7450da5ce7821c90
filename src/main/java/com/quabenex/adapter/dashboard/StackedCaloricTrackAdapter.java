/*
 * Binds a list of weekly calorie items to pages of a reversed chart view pager, with one page per
 * list element. getView inflates and styles a page once and caches its child views in a ViewHolder
 * stored as the view's tag. On every call it then fills the page from the element. A
 * WeekCaloricTrack shows the stacked calorie chart, the week total, the BMR and the date range. A
 * WeekCaloricTrackError shows the error panel instead, and a ProgressBar element shows the loading
 * panel. Taps go to the optional ChartDatasetListener, and the BMR info tap goes to the optional
 * BasicMetabolicRateListener; animate replays the over chart's vertical animation on a page.
 */
package com.quabenex.adapter.dashboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StackedCaloricTrackAdapter extends ReverseChartViewPagerAdapter {

    /**
     * Held as an Activity and used for inflation, resources, typefaces and analytics events.
     */
    private Activity mContext;
    /**
     * Bar colours handed to ChartHelper when a newly inflated page's two charts are styled.
     */
    private int[] mBarColor;
    private ChartDatasetListener mChartDatasetListener;
    /**
     * Fires on the first BMR info tap only: the click handler clears this field right after
     * calling it, so later taps do nothing until setBmrListener is called again.
     */
    private BasicMetabolicRateListener mBmrListener;


    public StackedCaloricTrackAdapter(Activity context, int key, List<Object> items, ViewPager viewPager,
                                      int[] barColor) {
        super(key, items, viewPager);
        this.mContext = context;
        this.mBarColor = barColor;
    }

    /**
     * Sets or re-arms the one-shot BMR listener; passing null turns the BMR tap off.
     */
    public void setBmrListener(BasicMetabolicRateListener mBmrListener) {
        this.mBmrListener = mBmrListener;
    }

    @Override
    protected Object getItem(int position) {
        // Returns the raw list element, which may be a week item or a ProgressBar placeholder.
        return mItems.get(position);
    }

    @Override
    protected View getView(Object object, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getApplicationContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();

            convertView = vi.inflate(R.layout.workout_caloric_view_pager_item, null);
            holder.overallTextView = (TextView) convertView.findViewById(R.id.workout_caloric_view_pager_overall_text_view);
            holder.caloricWeekTextView = (TextView) convertView.findViewById(R.id.workout_caloric_view_pager_caloric_week_text_view);
            holder.bmrTextView = (TextView) convertView.findViewById(R.id.workout_caloric_view_pager_tmb_text_view);
            holder.caloricDayTextView = (TextView) convertView.findViewById(R.id.workout_caloric_view_pager_caloric_day_text_view);
            holder.currentWeekTextView = (TextView) convertView.findViewById(R.id.workout_caloric_view_pager_current_week_text_view);
            holder.caloricInfoLinearLayout = (LinearLayout) convertView.findViewById(R.id.dashboard_caloric_info_linear_layout);
            holder.chartBarChart = (BarChart) convertView.findViewById(R.id.workout_caloric_view_pager_chart_bar_chart);
            holder.overChartBarChart = (BarChart) convertView.findViewById(R.id.workout_caloric_view_pager_overchart_bar_chart);
            holder.contentContainer = (LinearLayout) convertView.findViewById(R.id.workout_caloric_view_pager_content);
            holder.loadingContainer = (LinearLayout) convertView.findViewById(R.id.workout_view_pager_loading);
            holder.errorView = (RelativeLayout) convertView.findViewById(R.id.error_text_view);
            holder.durationErrorTextView = (TextView) convertView.findViewById(R.id.error_date_text);
            holder.detailImageView = (ImageView) convertView.findViewById(R.id.workout_caloric_view_pager_detail_image_view);
            holder.chartFrame = (FrameLayout) convertView.findViewById(R.id.chart_frame);

            // The regular face is shared by the secondary labels; the bold face is looked up
            // separately for each bold label.
            Typeface mFont = BTLiveApplication.Typefaces.get(mContext, "RobotoCondensed-Regular.ttf");

            holder.overallTextView.setTypeface(BTLiveApplication.Typefaces.get(mContext, "RobotoCondensed-Bold.ttf"));
            holder.caloricWeekTextView.setTypeface(mFont);
            holder.caloricDayTextView.setTypeface(mFont);
            holder.currentWeekTextView.setTypeface(BTLiveApplication.Typefaces.get(mContext, "RobotoCondensed-Bold.ttf"));
            holder.durationErrorTextView.setTypeface(BTLiveApplication.Typefaces.get(mContext,"RobotoCondensed-Bold.ttf"));
            holder.bmrTextView.setTypeface(mFont);

            // Styles both charts once per inflated page with the day-of-week labels and the tablet
            // flag; only the over chart later receives data.
            ChartHelper.customWorkoutCaloricUI(holder.chartBarChart,
                    holder.overChartBarChart, mBarColor, mContext.getResources()
                            .getStringArray(R.array.days_of_week), mContext.getResources().getBoolean(R.bool.is_tablet));

            // Storing the holder as the tag lets the reuse branch skip every findViewById lookup.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Error items also pass this check, so they get the shared chart, text and date setup
        // before the nested check switches the page to the error panel.
        if (object instanceof WeekCaloricTrack) {
            holder.contentContainer.setVisibility(View.VISIBLE);
            holder.loadingContainer.setVisibility(View.GONE);
            // Raises the content above its sibling views so the loading panel cannot cover it.
            holder.contentContainer.bringToFront();

            ChartHelper.setStackedCaloricData(holder.overChartBarChart,
                    (WeekCaloricTrack) object);

            holder.bmrTextView.setText(mContext.getResources().getString(R.string.bmr_title));
            // The total is printed as stored, followed by a space and the unit string; for
            // example, a total of 2400 gives "2400 " plus the formatter text.
            holder.overallTextView.setText(((WeekCaloricTrack) object).getWeekTotal() +" "+
                    mContext.getResources().getString(R.string.workout_caloric_view_pager_type_formatter));
            // Math.round turns the BMR into a whole number, so 1523.6 shows as 1524.
            holder.caloricDayTextView.setText(Math.round(((WeekCaloricTrack) object).getBmr()) + " " +
                    mContext.getResources().getString(R.string.workout_caloric_view_pager_type_formatter_bmr));
            Date startDate = ChartHelper.stringToDateObj(((WeekCaloricTrack) object).getStartDate());
            Date endDate = ChartHelper.stringToDateObj(((WeekCaloricTrack) object).getEndDate());

            // Only the days of the month are compared. Start 3 and end 9 give 6, so the end is
            // kept. Start 3 and end 7 give 4, so the end becomes the 9th. A week across a month
            // end, such as 28 to 4, gives -24 and is recomputed as start plus six days, which
            // lands on the same date.
            if(endDate.getDate() - startDate.getDate() !=6) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                calendar.add(Calendar.DATE, 6);
                endDate = calendar.getTime();
            }

            // Each date is turned into a string and passed through stringToDate for display, and
            // the two results are joined with " a ".
            holder.currentWeekTextView.setText(ChartHelper.stringToDate(
                    ChartHelper.dateToString(startDate)) +
                    " a " +
                    ChartHelper.stringToDate(
                            ChartHelper.dateToString(endDate)));

            // A new listener is set on every bind and replaces the one left by the element this
            // view showed before.
            holder.caloricInfoLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBmrListener != null) {
                        Utilities.GAUtils.sendAnalyticsDataEvent(mContext, "user dashboard",
                                "info Basal Metabolic Rate", "click");
                        mBmrListener.onBmrClicked();
                        mBmrListener = null;
                    }
                }
            });

            // The error panel repeats the same date range. Content is hidden, and both the panel
            // and its date text are raised above their siblings.
            if (object instanceof WeekCaloricTrackError) {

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

                // In the error state the tap passes the error element itself to the listener and
                // sends no analytics event.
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

                // The detail icon and the chart frame send the same analytics event and pass the
                // element to the listener.
                holder.detailImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mChartDatasetListener != null) {
                            Utilities.GAUtils.sendAnalyticsDataEvent(mContext, "user dashboard",
                                    "detail weekly training calorie", "click");
                            mChartDatasetListener.itemTouched(object);
                        }
                    }
                });

                holder.chartFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mChartDatasetListener != null) {
                            Utilities.GAUtils.sendAnalyticsDataEvent(mContext, "user dashboard",
                                    "detail weekly training calorie", "click");
                            mChartDatasetListener.itemTouched(object);
                        }
                    }
                });
            }

        } else if (object instanceof ProgressBar){
            // A ProgressBar element marks a page still loading: the content and error panels are
            // hidden and the loading panel is shown on top.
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
     * The view must be a page inflated by this adapter; otherwise findViewById returns null and
     * the animateY call throws. It animates the over chart's Y values over 2500 ms with quartic
     * ease-in-out.
     */
    public void animate(View view) {
        BarChart chart = (BarChart) view
                .findViewById(R.id.workout_caloric_view_pager_overchart_bar_chart);
        chart.animateY(2500, Easing.EasingOption.EaseInOutQuart);
    }

    public void setChartDatasetListener(ChartDatasetListener mChartDatasetListener) {
        this.mChartDatasetListener = mChartDatasetListener;
    }

    /**
     * Holds the child views of one inflated page, found once and then read back from the page's
     * tag.
     */
    public class ViewHolder {
        TextView overallTextView;
        TextView caloricWeekTextView;
        TextView caloricDayTextView;
        TextView currentWeekTextView;
        LinearLayout caloricInfoLinearLayout;
        BarChart chartBarChart;
        BarChart overChartBarChart;
        LinearLayout contentContainer;
        LinearLayout loadingContainer;
        TextView durationErrorTextView;
        ImageView detailImageView;
        TextView bmrTextView;

        RelativeLayout errorView;
        FrameLayout chartFrame;
    }
}
