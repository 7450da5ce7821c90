/*
 * Feeds a list with the detail screen of one measure: a line chart row at position 0, a header row
 * at position 1, then one row per measured point. getItemViewType maps each position to one of
 * three layouts. getView inflates each layout once, caches its child views in a holder kept as the
 * view tag, and rebinds the data on every call. On point rows a long press shows a remove icon,
 * and which rows show it is kept in a map keyed by list position. Clicking the icon passes the
 * point index to the listener set through setChartMeasureDetailListener.
 */
package com.quabenex.adapter.dashboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.TransitionDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.dashboard.ChartMeasure;
import com.quabenex.entity.dashboard.ChartPointMeasure;
import com.quabenex.helper.ChartHelper;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.MyDateUtils;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.dashboard.ChartMeasureDetailListener;
import com.github.mikephil.charting.charts.LineChart;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasureChartsDetailAdapter extends BaseAdapter{

    /**
     * View type ids returned by getItemViewType; Android requires them to lie between 0 and
     * getViewTypeCount() - 1, so the values 0, 1 and 2 match the count of 3 returned below.
     */
    private final static int MEASURE_DETAIL_LIST_HEADER = 1;

    private final static int MEASURE_DETAIL_CHART = 0;

    private final static int MEASURE_DETAIL_LIST = 2;


    /**
     * Source of the points, unit, current value, chart type and empty flag shown in every row.
     */
    private ChartMeasure mChartMeasure;

    /**
     * Reference taken once from the measure; point rows read it with index position - 2.
     */
    private List<ChartPointMeasure> mPoints;

    private Activity mContext;

    private int[] mIcons;

    private String[] mTitles;

    private String[] mTitlesPreposition;

    /**
     * Stored modulo 3 so it can index the three-entry mIcons array and pick a color from mColors.
     */
    private int mChartPosition;

    private int[] mColors;

    private Typeface mExoFont;

    private Typeface mRobotoFont;

    private LayoutInflater mInflater;

    /**
     * Written straight into the chart container's layout params, so it is read as pixels.
     */
    private int mHeight;

    private ChartMeasureDetailListener mChartMeasureDetailListener;

    /**
     * Maps a list position to whether its remove icon is shown; recycled row views are rebound for
     * other positions, so this state has to live outside the views.
     */
    private Map<Integer, Boolean> mRemoveIconsMap;

    public MeasureChartsDetailAdapter(Activity context, ChartMeasure chartMeasure, int chartPosition, int height) {
        this.mContext = context;

        this.mChartMeasure = chartMeasure;

        this.mPoints = this.mChartMeasure.getPoints();

        // For example, a chart position of 4 becomes 1 and selects the second icon.
        this.mChartPosition = chartPosition % 3;

        this.mColors = context.getResources().getIntArray(R.array.measure_graph_colors);

        // Nº of items depends on the ChartPosition (% 3)
        this.mIcons = new int[] { R.drawable.ic_greendetails_assets, R.drawable.ic_bluedetails_assets, R.drawable.ic_orangedetails_assets };

        this.mTitles = context.getResources().getStringArray(R.array.measure_graph_titles);

        this.mTitlesPreposition = context.getResources().getStringArray(R.array.measure_charts_header_item_preposition);

        this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.mExoFont = BTLiveApplication.Typefaces.get(this.mContext, "Exo-Medium.ttf");

        this.mRobotoFont = BTLiveApplication.Typefaces.get(this.mContext, "RobotoCondensed-Regular.ttf");

        this.mHeight = height;

        this.mRemoveIconsMap = new HashMap<>();
    }

    /**
     * With no points the count is 2, so only the chart row and the header row exist.
     */
    @Override
    public int getCount() {
        // First item is the LineChart (position 0), second item is the header, the other items are points (positions 2 to n + 1)
        return this.mPoints.size() + 2;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Builds or rebinds the row for a position, according to its view type, and finally sets the
     * alternating background on it whatever its type.
     */
    @Override
    public View getView(final int position, View v, ViewGroup viewGroup) {
        // Get item view type
        int type = getItemViewType(position);

        switch (type) {
            case MEASURE_DETAIL_CHART:
                // View holder pattern
                final ChartViewHolder chartViewHolder;
                // Check if it is necessary to inflate
                if (v == null) {
                    chartViewHolder = new ChartViewHolder();
                    // Inflate item (list view item)
                    v = this.mInflater.inflate(R.layout.custom_charts_measure_item, null);

                    chartViewHolder.icon = (ImageView) v.findViewById(R.id.chart_measure_icon_image_view);

                    chartViewHolder.title = (TextView) v.findViewById(R.id.chart_measure_title_text_view);

                    chartViewHolder.infoIcon = (ImageView) v.findViewById(R.id.chart_measure_info_icon_image_view);

                    chartViewHolder.currentDetail = (ImageView) v.findViewById(R.id.chart_measure_details);

                    chartViewHolder.currentText = (TextView) v.findViewById(R.id.chart_measure_current_text_view);

                    chartViewHolder.currentMeasure = (TextView) v.findViewById(R.id.chart_measure_current_value_text_view);

                    chartViewHolder.chart = (LineChart) v.findViewById(R.id.chart_measure_line_chart);

                    chartViewHolder.chartContainer = (LinearLayout) v.findViewById(R.id.chart_measure_line_chart_linear_layout);

                    chartViewHolder.noMeasuresView = (LinearLayout) v.findViewById(R.id.error_text_view);

                    chartViewHolder.title.setTypeface(this.mRobotoFont);

                    chartViewHolder.currentText.setTypeface(this.mExoFont);

                    chartViewHolder.currentMeasure.setTypeface(this.mExoFont);

                    // Set view to holder (only inflate once per item)
                    v.setTag(chartViewHolder);
                } else {
                    // Already inflated, set holder
                    chartViewHolder = (ChartViewHolder) v.getTag();
                }

                // The detail image in the shared chart layout is always hidden on this screen.
                chartViewHolder.currentDetail.setVisibility(View.GONE);

                chartViewHolder.icon.setImageDrawable(this.mContext.getResources().getDrawable(this.mIcons[this.mChartPosition]));

                // The chart type's position indexes the titles array; a position past the end
                // gives an empty title instead of an out-of-bounds error.
                if (this.mChartMeasure.getChartType().getPosition() < this.mTitles.length)
                    chartViewHolder.title.setText(this.mTitles[this.mChartMeasure.getChartType().getPosition()]);
                else
                    chartViewHolder.title.setText("");

                // Check if the list of points is empty
                if (this.mPoints.size() > 0) {
                    // Graph into the container
                    chartViewHolder.noMeasuresView.setVisibility(View.GONE);
                } else {
                    // Error message
                    chartViewHolder.noMeasuresView.setVisibility(View.VISIBLE);
                }

                chartViewHolder.currentText.setTextColor(this.mColors[this.mChartPosition]);

                // Formats with two decimals in the default locale and appends the unit with no
                // space; for example 72.456 with unit "kg" gives "72.46kg".
                chartViewHolder.currentMeasure.setText(String.valueOf(String.format("%.2f", this.mChartMeasure.getCurrentValue())
                        + this.mChartMeasure.getUnit()));

                chartViewHolder.chartContainer.setBackgroundColor(this.mContext.getResources().getColor(R.color.dashboard_tabs));

                // Changes the container's existing layout params in place so the chart area takes
                // the height given to the constructor.
                chartViewHolder.chartContainer.getLayoutParams().height = this.mHeight;

                // Styles the chart with this slot's color and the number of points, then loads the
                // measure's data.
                ChartHelper.customLineUI(this.mContext, chartViewHolder.chart, this.mColors[this.mChartPosition], this.mExoFont, this.mChartMeasure.getUnit(), this.mPoints.size(), this.mContext.getResources().getColor(R.color.line_graph_dashed_line_color));
                
                // The fixed 5 here is the same value that PerformanceChartAdapter.getOffSet
                // returns when it has no positive maximum.
                ChartHelper.customLineSetData(chartViewHolder.chart, this.mChartMeasure, 5, this.mContext.getResources().getColor(R.color.line_graph_dashed_line_color));
                break;
            case MEASURE_DETAIL_LIST_HEADER:
                // View holder pattern
                final HeaderViewHolder headerViewHolder;
                // Check if it is necessary to inflate
                if (v == null) {
                    headerViewHolder = new HeaderViewHolder();
                    // Inflate item (list view item)
                    v = this.mInflater.inflate(R.layout.custom_measure_detail_header_item, null);

                    headerViewHolder.title = (TextView) v.findViewById(R.id.measure_charts_detail_header_item);

                    headerViewHolder.title.setTypeface(this.mExoFont);

                    // Set view to holder (only inflate once per item)
                    v.setTag(headerViewHolder);
                } else {
                    // Already inflated, set holder
                    headerViewHolder = (HeaderViewHolder) v.getTag();
                }

                // Builds the header from the base label, the preposition and the title, separated
                // by spaces, with the two array entries picked by the chart type's position; past
                // the end of the titles array the header is blank.
                if (this.mChartMeasure.getChartType().getPosition() < this.mTitles.length)
                    headerViewHolder.title.setText(this.mContext.getResources().getString(R.string.measure_charts_detail_header_item) + " "
                            + this.mTitlesPreposition[this.mChartMeasure.getChartType().getPosition()] + " "
                            + this.mTitles[this.mChartMeasure.getChartType().getPosition()]);
                else
                    headerViewHolder.title.setText("");
                break;
            case MEASURE_DETAIL_LIST:
                // View holder pattern
                final ListViewHolder listViewHolder;
                // Check if it is necessary to inflate
                if (v == null) {
                    listViewHolder = new ListViewHolder();
                    // Inflate item (list view item)
                    v = this.mInflater.inflate(R.layout.custom_measure_detail_list_item, null);

                    listViewHolder.contentItem = (LinearLayout) v.findViewById(R.id.measure_list_detail_item_linear_layout);

                    listViewHolder.date = (TextView) v.findViewById(R.id.measure_list_detail_item_date);

                    listViewHolder.value = (TextView) v.findViewById(R.id.measure_list_detail_item_value);

                    listViewHolder.date.setTypeface(this.mRobotoFont);

                    listViewHolder.value.setTypeface(this.mExoFont);

                    // Set view to holder (only inflate once per item)
                    v.setTag(listViewHolder);
                } else {
                    // Already inflated, set holder
                    listViewHolder = (ListViewHolder) v.getTag();
                }

                // Looked up on every bind rather than held in the holder; the listeners below
                // capture this final reference.
                final ImageView removeIcon = (ImageView) v.findViewById(R.id.measure_list_detail_item_remove);

                // When the measure reports itself empty, the row shows a fixed placeholder and
                // neither a value nor a remove icon, and no point is read.
                if (this.mChartMeasure.isEmpty()) {
                    listViewHolder.date.setText("Nenhuma medida cadastrada".toUpperCase());

                    listViewHolder.value.setText("");
                    
                    removeIcon.setVisibility(View.GONE);
                } else {
                    // Point rows start at position 2, so position 2 maps to point 0 and position n
                    // + 1 to the last of n points.
                    final ChartPointMeasure point = this.mPoints.get(position - 2);

                    listViewHolder.date.setText("" + MyDateUtils.fullDateString(point.getDate()).toUpperCase());

                    // Only the number and the trailing space are made bold; for example a value of
                    // 80.5 with unit "kg" shows "80.5 KG" with "80.5 " in bold.
                    String value = String.valueOf(point.getValue()) + " ";

                    Spannable spn = new SpannableString(value + this.mChartMeasure.getUnit().toUpperCase());

                    spn.setSpan(new StyleSpan(Typeface.BOLD),0, value.length(), 0);

                    listViewHolder.value.setText(spn);

                    // Restores the icon state recorded for this position, because a recycled view
                    // may still show the icon from another row; a position missing from the map is
                    // shown without the icon.
                    if (this.mRemoveIconsMap.containsKey(position) && this.mRemoveIconsMap.get(position))
                        removeIcon.setVisibility(View.VISIBLE);
                    else
                        removeIcon.setVisibility(View.GONE);

                    // Listeners are set again on every bind so that they capture the current
                    // position. The click sends analytics and forwards the point index only when a
                    // listener is set.
                    removeIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mChartMeasureDetailListener != null) {
                                // Send analytics data for this event (user dashboard | delete measure | click)
                                Utilities.GAUtils.sendAnalyticsDataEvent(mContext, "user dashboard", "delete measure", "click");

                                mChartMeasureDetailListener.removeMeasure(position - 2);
                            }
                        }
                    });

                    // On press, fades the row's background over the long-press timeout, so the
                    // fade ends when a long press would fire; release or cancel puts back the flat
                    // parity color. Returns false so the click and long-click listeners still
                    // receive the gesture.
                    listViewHolder.contentItem.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                TransitionDrawable transition;

                                // The same parity rule as setViewBackground, so the pressed fade
                                // starts from the row's own color.
                                if (position % 2 == 0 && position > 0) {
                                    transition = (TransitionDrawable) mContext.getResources().getDrawable(R.drawable.transition_measure_long_press_dark);
                                } else {
                                    transition = (TransitionDrawable) mContext.getResources().getDrawable(R.drawable.transition_measure_long_press_light);
                                }

                                // Padding is saved and restored because setting a background
                                // drawable can replace the view's padding with the drawable's own.
                                int bottom = view.getPaddingBottom();
                                int top = view.getPaddingTop();
                                int right = view.getPaddingRight();
                                int left = view.getPaddingLeft();

                                view.setBackgroundDrawable(transition);
                                view.setPadding(left, top, right, bottom);

                                transition.startTransition(ViewConfiguration.getLongPressTimeout());
                            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                setViewBackground(view, position);
                            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                                setViewBackground(view, position);
                            }
                            return false;
                        }
                    });

                    // Returns true to consume the long press, so the plain click listener below
                    // does not also run and hide the icon again.
                    listViewHolder.contentItem.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            setViewBackground(view, position);

                            removeIcon.setVisibility(View.VISIBLE);

                            // Recorded by position so the icon stays visible when this row is
                            // rebound after scrolling.
                            mRemoveIconsMap.put(position, true);

                            return true;
                        }
                    });

                    // A normal tap hides the icon and records that for the position.
                    listViewHolder.contentItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            removeIcon.setVisibility(View.GONE);

                            mRemoveIconsMap.put(position, false);
                        }
                    });
                }
                break;
        }
        // Runs for every row type; for example position 2 is dark, and positions 0, 1 and 3 are
        // light.
        setViewBackground(v, position);

        return v;
    }

    @Override
    public int getItemViewType(int position) {
        int type;

        switch (position) {
            case 0:
                type = MEASURE_DETAIL_CHART;
                break;
            case 1:
                type = MEASURE_DETAIL_LIST_HEADER;
                break;
            default:
                type = MEASURE_DETAIL_LIST;
                break;
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Even positions above 0 get the dark tab color; every other position, including 0, gets the
     * light color. getView and the touch handlers both call it, so a released row returns to the
     * same color it was bound with.
     */
    private void setViewBackground(View view, int position) {
        if (position % 2 == 0 && position > 0) {
            view.setBackgroundColor(this.mContext.getResources().getColor(R.color.dashboard_tabs));
        } else {
            view.setBackgroundColor(this.mContext.getResources().getColor(R.color.charts_detail_light_color));
        }
    }
    
    /**
     * While no listener is set, tapping the remove icon does nothing.
     */
    public void setChartMeasureDetailListener(ChartMeasureDetailListener chartMeasureDetailListener) {
        this.mChartMeasureDetailListener = chartMeasureDetailListener;
    }

    /**
     * Drops the stored flag for one position so that its row rebinds with the icon hidden; entries
     * for other positions stay as they are.
     */
    public void removeIconFromMap(int position) {
        this.mRemoveIconsMap.remove(position);
    }

    /**
     * Caches the chart row's child views so that rebinding does not repeat the findViewById calls.
     */
    private class ChartViewHolder {
        ImageView icon;

        TextView title;

        ImageView infoIcon;

        ImageView currentDetail;

        TextView currentText;

        TextView currentMeasure;

        LineChart chart;

        LinearLayout chartContainer;

        LinearLayout noMeasuresView;
    }

    private class HeaderViewHolder {
        TextView title;
    }

    /**
     * Point row views; the remove icon is not held here and is looked up on each bind.
     */
    private class ListViewHolder {
        LinearLayout contentItem;

        TextView date;

        TextView value;
    }
}
