package com.quabenex.adapter.dashboard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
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
import com.quabenex.listener.dashboard.ChartMeasureAnimationListener;
import com.quabenex.listener.dashboard.ChartMeasureListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists measurement charts, one line chart per ChartMeasure, each with a title, icon, current
 * value, and detail and info buttons. getView reuses rows through a ViewHolder and picks the icon,
 * detail drawable and color by position modulo three. It hands chart styling and data to
 * ChartHelper, and sends clicks to a ChartMeasureListener that may be set later or never.
 * Highlighted points are kept per position in a map filled by the chart's selection callback and
 * are reapplied when the row is bound. An optional animation listener receives each chart as it is
 * bound.
 */
public class ChartMeasureAdapter extends BaseAdapter {

    private ChartMeasureListener mChartsMeasureListener;
    private List<ChartMeasure> mList;
    private LayoutInflater mInflater;
    private String[] mTitles;
    private int[] mIcons;
    private int[] mColors;
    private Context mContext;
    private Typeface mExoFont;
    private Typeface mRobotoFont;
    /**
     * Keyed by list position, not by the measure itself, so an entry applies to whatever chart
     * later sits at that position.
     */
    private Map<Integer, Highlight> mHighlightState;
    private ChartMeasureAnimationListener mAnimationListener;
    private int[] mDetails;

    public ChartMeasureAdapter(Context context, List<ChartMeasure> values) {

        this.mContext = context;
        // Needs at least three colors, because rows pick one by position modulo three.
        this.mColors = context.getResources().getIntArray(R.array.measure_graph_colors);
        // Icons and detail buttons cycle in threes; position 4 uses index 4 % 3 = 1, the blue icon
        // and cyan button.
        this.mIcons = new int[]{R.drawable.ic_greendetails_assets, R.drawable.ic_bluedetails_assets, R.drawable.ic_orangedetails_assets};
        this.mDetails = new int[]{R.drawable.dashboard_detail_button_green, R.drawable.dashboard_detail_button_cyan, R.drawable.dashboard_detail_button_orange};
        this.mTitles = context.getResources().getStringArray(R.array.measure_graph_titles);
        this.mList = values;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mExoFont = BTLiveApplication.Typefaces.get(mContext, "Exo-Medium.ttf");
        this.mRobotoFont = BTLiveApplication.Typefaces.get(mContext, "RobotoCondensed-Regular.ttf");
        mHighlightState = new HashMap<>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item id is 0; no per-item id is provided.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.custom_charts_measure_item, null);
            viewHolder.icon = (ImageView) view.findViewById(R.id.chart_measure_icon_image_view);
            viewHolder.title = (TextView) view.findViewById(R.id.chart_measure_title_text_view);
            viewHolder.infoIcon = (ImageView) view.findViewById(R.id.chart_measure_info_icon_image_view);
            viewHolder.currentDetail = (ImageView) view.findViewById(R.id.chart_measure_details);
            viewHolder.currentText = (TextView) view.findViewById(R.id.chart_measure_current_text_view);
            viewHolder.currentMeasure = (TextView) view.findViewById(R.id.chart_measure_current_value_text_view);
            viewHolder.chart = (LineChart) view.findViewById(R.id.chart_measure_line_chart);
            viewHolder.noMeasuresView = (LinearLayout) view.findViewById(R.id.error_text_view);
            viewHolder.title.setTypeface(mRobotoFont);
            viewHolder.currentText.setTypeface(mExoFont);
            viewHolder.currentMeasure.setTypeface(mExoFont);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A chart without points shows the no-measures view, while the chart is still set up with
        // a point count of zero.
        final ChartMeasure chart = mList.get(position);
        final List<ChartPointMeasure> points = mList.get(position).getPoints();

        if (points.size() > 0) {
            viewHolder.noMeasuresView.setVisibility(View.GONE);
        } else {
            viewHolder.noMeasuresView.setVisibility(View.VISIBLE);
        }

        viewHolder.currentDetail.setImageDrawable(mContext.getResources().getDrawable(mDetails[position % 3]));
        viewHolder.icon.setImageDrawable(mContext.getResources().getDrawable(mIcons[position % 3]));
        // A chart type whose position is outside the titles array gets an empty title instead of
        // an index error.
        if (chart.getChartType().getPosition() < mTitles.length)
            viewHolder.title.setText(mTitles[chart.getChartType().getPosition()]);
        else
            viewHolder.title.setText("");

        // Hide the info button on the first item
        if (position == 0) {
            // The first row has no info button, while all later rows show one.
            viewHolder.infoIcon.setVisibility(View.GONE);
        } else {
            viewHolder.infoIcon.setVisibility(View.VISIBLE);
        }

        // Click listeners are replaced on every bind, so their captured position matches the row
        // now shown. They read the list and the listener at click time and do nothing while no
        // listener is set.
        viewHolder.infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChartsMeasureListener != null) {
                    mChartsMeasureListener.onInformationClicked(mList.get(position).getChartType());
                }
            }
        });

        viewHolder.currentDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChartsMeasureListener != null) {
                    // The detail button and the chart itself report the same detail click, with
                    // null as the third argument.
                    mChartsMeasureListener.onChartDetailClicked(mList.get(position).getChartType(), position, null);
                }
            }
        });
        viewHolder.chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChartsMeasureListener != null) {
                    mChartsMeasureListener.onChartDetailClicked(mList.get(position).getChartType(), position, null);
                }
            }
        });

        viewHolder.currentText.setTextColor(mColors[position % 3]);
        // Formats with two decimals in the default locale, then appends the unit; 72.456 with "kg"
        // gives "72.46kg".
        viewHolder.currentMeasure.setText(String.valueOf(String.format("%.2f", chart.getCurrentValue()) + chart.getUnit()));

        // The series color follows the same modulo-three cycle as the icons, and the point count
        // is passed on to the styling.
        ChartHelper.customLineUI(mContext, viewHolder.chart, mColors[position % 3], mExoFont, chart.getUnit(), points.size(),
                mContext.getResources().getColor(R.color.line_graph_dashed_line_color));
        ChartHelper.customLineSetData(viewHolder.chart, chart, 5f,
                mContext.getResources().getColor(R.color.line_graph_dashed_line_color));

        // Tapping does not highlight and no marker popup is shown; highlights come only from the
        // stored state below.
        viewHolder.chart.setHighlightEnabled(false);
        viewHolder.chart.setMarkerView(null);
        // Records a selected highlight under this row's position and drops it when nothing is
        // selected, so a rebound row can restore it.
        viewHolder.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                mHighlightState.put(position, highlight);
            }

            @Override
            public void onNothingSelected() {
                mHighlightState.remove(position);
            }
        });

        final Highlight highlight = mHighlightState.get(position);
        // Reapplies the highlight saved for this position, using its x index and data set index.
        if (highlight != null) {
            viewHolder.chart.highlightValue(highlight.getXIndex(), highlight.getDataSetIndex());

        }
        // Runs on every bind, so the listener decides whether a chart that has been bound before
        // animates again.
        if (mAnimationListener != null) {
            mAnimationListener.animate(position, viewHolder.chart);
        }

        return view;
    }

    /**
     * Affects only rows bound after the call; null stops the animation callbacks.
     */
    public void setAnimationListener(ChartMeasureAnimationListener animationListener) {
        this.mAnimationListener = animationListener;
    }

    /**
     * Click handlers read this field when clicked, so setting it later also applies to rows
     * already shown.
     */
    public void setChartMeasureListener(ChartMeasureListener chartsMeasureListener) {
        this.mChartsMeasureListener = chartsMeasureListener;
    }

    /**
     * Caches the row's looked-up views, stored as the row's tag when the row is inflated.
     */
    private class ViewHolder {
        ImageView icon;
        TextView title;
        ImageView infoIcon;
        ImageView currentDetail;
        TextView currentText;
        TextView currentMeasure;
        LineChart chart;
        LinearLayout noMeasuresView;
    }
}
