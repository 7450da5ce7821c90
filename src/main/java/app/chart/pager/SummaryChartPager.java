/*
 * Pager of weekly count pages. Each record gets a view with a bar chart, a total and a date range,
 * or an overlay for an empty week, or a loading layout when the record is a ProgressBar. Records
 * come reversed from the base class. getView reuses a passed-in view by reading its
 * SummaryViewHolder from the view tag. Clicks on an empty week's overlay go to the
 * ChartDatasetListener from setListener.
 */
package app.chart.pager;

import android.content.Context;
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

import app.tracking.EmptyWeekCounts;
import app.tracking.WeekCounts;

import app.log.DateUtils2;

import app.legacy.util.ChartHelper;

import app.listener.ChartDatasetListener;

public class SummaryChartPager extends AbstractChartPager {

    private final Context context;
    private final int barColor;
    private final int index;

    private ChartDatasetListener listener;

    public SummaryChartPager(Context context, int size, List records, ViewPager pager, int color, int index) {
        super(size, records, pager);
        this.context = context;
        this.barColor = color;
        this.index = index;
    }

    @Override
    protected Object getItem(int i) {
        return items.get(i);
    }

    public void setListener(ChartDatasetListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    protected View getView(Object object, View contentView, ViewGroup viewGroup) {
        // Builds or recycles a page view and binds it to the record; a record that is neither a
        // WeekCounts nor a ProgressBar leaves the view as it was last bound.
        SummaryViewHolder holder;
        View view;

        if (contentView == null) {
            holder = new SummaryViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            // Inflated against the group without attaching, so the XML root's layout parameters
            // are kept.
            view = layoutInflater.inflate(R.layout.week_count_pager_item, viewGroup, false);
            holder.titleText = (TextView) view.findViewById(R.id.weekly_count_item_value);
            holder.rangeText = (TextView) view.findViewById(R.id.weekly_count_item_range);
            holder.headerText = (TextView) view.findViewById(R.id.weekly_count_item_header);
            holder.chartA = (BarChart) view.findViewById(R.id.weekly_count_item_chart);
            holder.chartB = (BarChart) view.findViewById(R.id.weekly_count_item_barchart);
            holder.chartLayout = (LinearLayout) view.findViewById(R.id.weekly_count_item_chartlayout);
            holder.loadingLayout = (LinearLayout) view.findViewById(R.id.weekly_item_loadinglayout);
            holder.overlayLayout = (RelativeLayout) view.findViewById(R.id.page_disabled_layout);
            holder.overlayText = (TextView) view.findViewById(R.id.disabled_layout_text);
            holder.iconView = (ImageView) view.findViewById(R.id.weekly_count_item_iview);

            // The header text and chart setup depend on no record, so they run only when a view is
            // first inflated.
            holder.headerText.setText(context.getResources().getString(R.string.weekly_count_item_title));

            ChartHelper.setupBarChartsForValue(holder.chartA, holder.chartB, barColor,
                    context.getResources().getStringArray(R.array.weekday_names),
                    context.getResources().getBoolean(R.bool.chart_value_uppercase));

            view.setTag(holder);
        }

        else {
            view = contentView;
            holder = (SummaryViewHolder) contentView.getTag();
        }

        if(object instanceof WeekCounts){
            holder.chartLayout.setVisibility(View.VISIBLE);
            holder.loadingLayout.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.GONE);
            holder.chartLayout.bringToFront();

            // Only the second chart is refreshed per record; the first keeps the setup done at
            // inflation.
            ChartHelper.updateBarChartFromRecord(holder.chartB, (WeekCounts) object, index);

            // Shows the count for this pager's index followed by the unit string.
            holder.titleText.setText(((WeekCounts) object).totalAt(index) + " " +
                    context.getResources().getString(R.string.weekly_value_count_unit));
            // Title and subtitle carry the week's start and end as ISO date strings.
            Date startDate = DateUtils2.parseIsoDate(((WeekCounts) object).getTitle());
            Date endDate = DateUtils2.parseIsoDate(((WeekCounts) object).getSubtitle());
            // Show a full seven-day range when the end date is not six days after the start
            if (endDate.getDate() - startDate.getDate() != 6) {
                // getDate is the day of the month, so a week crossing a month end always lands
                // here: start 28 and end 3 give 3 − 28 = −25, and the end is recomputed as the
                // start plus six days.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                calendar.add(Calendar.DAY_OF_MONTH, 6);
                endDate = calendar.getTime();
            }
            // The range uses the start and the possibly recomputed end, each formatted as day and
            // month.
            holder.rangeText.setText(context.getResources().getString(R.string.weekly_range,
                    DateUtils2.formatDayMonth(DateUtils2.formatIsoDate(startDate), context),
                    DateUtils2.formatDayMonth(DateUtils2.formatIsoDate(endDate), context)));

            // Because views are recycled, each branch sets every layout it depends on; the else
            // branch hides an overlay left by an earlier empty week.
            if (object instanceof EmptyWeekCounts) {
                holder.overlayText.setText(context.getResources().getString(R.string.weekly_range,
                        DateUtils2.formatDayMonth(DateUtils2.formatIsoDate(startDate), context),
                        DateUtils2.formatDayMonth(DateUtils2.formatIsoDate(endDate), context)));
                holder.chartLayout.setVisibility(View.GONE);
                holder.overlayLayout.setVisibility(View.VISIBLE);
                holder.overlayText.setVisibility(View.VISIBLE);
                holder.overlayText.bringToFront();
                holder.overlayLayout.bringToFront();
                // Reinstalled on each bind so it captures this record; the listener itself is read
                // at click time.
                holder.overlayLayout.setOnClickListener(view1 -> {
                    if (listener != null) {
                        listener.onChartItemClick(object);
                    }
                });
                holder.chartLayout.setVisibility(View.GONE);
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
    private class SummaryViewHolder {
        TextView titleText;
        TextView rangeText;
        TextView headerText;
        BarChart chartA;
        BarChart chartB;
        LinearLayout loadingLayout;
        LinearLayout chartLayout;
        RelativeLayout overlayLayout;
        TextView overlayText;
        ImageView iconView;
    }
}
