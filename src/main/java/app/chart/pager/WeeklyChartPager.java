/*
 * Pager of weekly calorie pages. Each WeekStats record gets a bar chart, a total, a rounded factor
 * and a date range, and an EmptyWeekStats record also gets a clickable overlay. A ProgressBar
 * record shows a loading layout instead. Records come reversed from the base class, and views are
 * recycled through a WeekViewHolder kept in the view tag. Tapping the value area notifies the
 * CaloricDataListener once; tapping an empty week's overlay notifies the ChartDatasetListener.
 */
package app.chart.pager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quabenex.R;
import com.github.mikephil.charting.charts.BarChart;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.tracking.EmptyWeekStats;
import app.tracking.WeekStats;

import app.log.DateUtils2;

import app.legacy.util.ChartHelper;

import app.listener.CaloricDataListener;
import app.listener.ChartDatasetListener;

public class WeeklyChartPager extends AbstractChartPager {

    private final Activity activity;
    private final int barColor;
    private final int index;

    /**
     * Cleared after its first callback, so it must be set again to receive another click.
     */
    private CaloricDataListener detailListener;
    private ChartDatasetListener itemListener;

    public WeeklyChartPager(Activity activity, int size, List records, ViewPager pager, int color, int index) {
        super(size, records, pager);
        this.activity = activity;
        this.barColor = color;
        this.index = index;
    }

    @Override
    protected Object getItem(int i) {
        return items.get(i);
    }

    public void setDetailListener(CaloricDataListener detailListener) {
        this.detailListener = detailListener;
    }

    public void setItemListener(ChartDatasetListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Builds or recycles a page view and binds the record; any record other than a WeekStats or a
     * ProgressBar leaves the view as it was last bound.
     */
    @Override
    protected View getView(Object object, View contentView, ViewGroup viewGroup) {
        WeekViewHolder holder;
        View view;

        if (contentView == null) {
            holder = new WeekViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            // Inflated with no parent, so the XML root's layout parameters are dropped.
            view = layoutInflater.inflate(R.layout.week_pager_item, null);
            holder.valueText = (TextView) view.findViewById(R.id.weekly_item_value);
            holder.titleText = (TextView) view.findViewById(R.id.weekly_item_title);
            holder.headerText = (TextView) view.findViewById(R.id.weekly_item_header);
            holder.unitText = (TextView) view.findViewById(R.id.weekly_item_unit);
            holder.rangeText = (TextView) view.findViewById(R.id.weekly_item_range);
            holder.clickArea = (LinearLayout) view.findViewById(R.id.weekly_item_clickarea);
            holder.weekChart = (BarChart) view.findViewById(R.id.weekly_item_barchart);
            holder.monthChart = (BarChart) view.findViewById(R.id.monthly_item_barchart);
            holder.chartLayout = (LinearLayout) view.findViewById(R.id.weekly_item_chartlayout);
            holder.loadingLayout = (LinearLayout) view.findViewById(R.id.weekly_item_loadinglayout);
            holder.overlayLayout = (RelativeLayout) view.findViewById(R.id.page_disabled_layout);
            holder.overlayText = (TextView) view.findViewById(R.id.disabled_layout_text);
            holder.iconView = (ImageView) view.findViewById(R.id.weekly_item_iview);

            // The title and chart setup depend on no record, so they run once per inflated view.
            holder.titleText.setText(activity.getString(R.string.title_weekly_calories_day));

            ChartHelper.setupBarChartsForValue(holder.weekChart, holder.monthChart, barColor,
                    activity.getResources().getStringArray(R.array.weekday_names),
                    activity.getResources().getBoolean(R.bool.chart_value_uppercase));

            view.setTag(holder);
        }

        else {
            view = contentView;
            holder = (WeekViewHolder) contentView.getTag();
        }

        if(object instanceof WeekStats){
            holder.chartLayout.setVisibility(View.VISIBLE);
            holder.loadingLayout.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.GONE);
            holder.chartLayout.bringToFront();

            // Only the month chart is refreshed per record; the week chart keeps its setup from
            // inflation.
            ChartHelper.updateBarChartFromStats(holder.monthChart, (WeekStats) object, index);

            holder.headerText.setText(activity.getResources().getString(R.string.weekly_item_title));
            // Value text is the total at this pager's index followed by the unit string.
            holder.valueText.setText(((WeekStats) object).totalAt(index) + " " +
                    activity.getResources().getString(R.string.weekly_value_unit));
            // The factor is rounded to a whole number before display: 1234.6 shows as 1235.
            holder.unitText.setText(Math.round(((WeekStats) object).getFactor()) + " " +
                    activity.getResources().getString(R.string.weekly_item_unit));
            // Title and subtitle carry the week's start and end as ISO date strings.
            Date startDate = DateUtils2.parseIsoDate(((WeekStats) object).getTitle());
            Date endDate = DateUtils2.parseIsoDate(((WeekStats) object).getSubtitle());
            // Show a full seven-day range when the end date is not six days after the start
            if (endDate.getDate() - startDate.getDate() != 6) {
                // getDate returns the day of the month, so a week across a month end always takes
                // this path: start 29 and end 4 give −25, and the end becomes the start plus six
                // days.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                calendar.add(Calendar.DAY_OF_MONTH, 6);
                endDate = calendar.getTime();
            }

            holder.rangeText.setText(activity.getResources().getString(R.string.weekly_range,
                    DateUtils2.formatDayMonth(DateUtils2.formatIsoDate(startDate), activity),
                    DateUtils2.formatDayMonth(DateUtils2.formatIsoDate(endDate), activity)));

            // Reinstalled on every bind. The first tap calls the detail listener and then drops it
            // from the shared field, so later taps on any page do nothing until setDetailListener
            // runs again.
            holder.clickArea.setOnClickListener(view1 -> {
                if (detailListener != null) {
                    detailListener.onMetabolicRateClicked();
                    detailListener = null;
                }
            });

            // On reuse, the else branch hides an overlay that a previous empty week left visible.
            if (object instanceof EmptyWeekStats) {
                holder.overlayText.setText(activity.getResources().getString(R.string.weekly_range,
                        DateUtils2.formatDayMonth(DateUtils2.formatIsoDate(startDate), activity),
                        DateUtils2.formatDayMonth(DateUtils2.formatIsoDate(endDate), activity)));
                holder.chartLayout.setVisibility(View.GONE);
                holder.overlayLayout.setVisibility(View.VISIBLE);
                holder.overlayText.setVisibility(View.VISIBLE);
                holder.overlayText.bringToFront();
                holder.overlayLayout.bringToFront();
                // Captures this record and reads the item listener at click time.
                holder.overlayLayout.setOnClickListener(view1 -> {
                    if (itemListener != null) {
                        itemListener.onChartItemClick(object);
                    }
                });
            }
            else {
                holder.overlayLayout.setVisibility(View.GONE);
                holder.overlayText.setVisibility(View.GONE);
            }
        }

        else if(object instanceof ProgressBar){
            // Hides the chart and overlay so a recycled data page shows only the loading layout.
            holder.chartLayout.setVisibility(View.GONE);
            holder.overlayLayout.setVisibility(View.GONE);
            holder.overlayText.setVisibility(View.GONE);
            holder.loadingLayout.setVisibility(View.VISIBLE);
            holder.loadingLayout.bringToFront();
        }

        return view;
    }

    /**
     * Caches the page's views once per inflation; a passed-in view must come from getView, since
     * its tag is read back as this holder.
     */
    public class WeekViewHolder {
        TextView titleText;
        TextView valueText;
        TextView rangeText;
        TextView headerText;
        TextView unitText;
        ImageView iconView;
        BarChart weekChart;
        BarChart monthChart;
        LinearLayout clickArea;
        LinearLayout chartLayout;
        LinearLayout loadingLayout;
        RelativeLayout overlayLayout;
        TextView overlayText;
    }
}
