/*
 * Builds one ViewPager page per BodyMeasurement in the list, each showing a titled line chart of
 * its dated values. The constructor picks the title and subtitle string arrays once, from the
 * type, mode and variant arguments. instantiateItem then inflates a page and fills its texts from
 * those arrays. It shows a disabled overlay when the measurement has no values, and styles and
 * fills the chart through ChartHelper with a y scale from computeScale. An info icon on some pages
 * forwards clicks to the DetailCallback set with setListener.
 */
package app.chart.pager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.tracking.BodyMeasurement;
import app.tracking.DatedValue;

import app.exercise.detail.callback.DetailCallback;

import app.legacy.util.ChartHelper;
import app.legacy.util.UnitConverter;

public class ChartPagerAdapter extends PagerAdapter {

	private final Activity activity;
	private final ArrayList items;
	private DetailCallback listener;

	private final int variant;
	private final int mode;
	private final int type;

	private String[] titles;
	private String[] subtitles;
	private int position;

	private final int[] colors;

	public ChartPagerAdapter(Activity activity, ArrayList items, int position,
			int mode, int variant) {
		super();
		this.activity = activity;
		this.items = items;
		// The constructor's position argument is kept as the page type; it selects the title
		// arrays below and, in instantiateItem, whether info icons show.
		this.type = position;
		this.mode = mode;
		this.variant = variant;

		// Page colors; instantiateItem picks entry position % 3, so only the first three entries
		// are used.
		colors = this.activity.getResources().getIntArray(
				R.array.chart_color_titles_hevy);

		if (position == 0) {
			if (mode == 1) {
				if (variant == 1) {
					titles = this.activity.getResources().getStringArray(
							R.array.chart_backgraph_titles_general_percent);
					subtitles = this.activity.getResources().getStringArray(
							R.array.chart_backgraph_titles_sub_general_percent);
				} else if (variant == 2) {
					titles = this.activity.getResources().getStringArray(
							R.array.chart_backgraph_titles_accurate_percent);
					subtitles = this.activity.getResources().getStringArray(
							R.array.chart_backgraph_titles_sub_accurate_percent);
				}
			} else {
				if (variant == 1) {
					titles = this.activity.getResources().getStringArray(
							R.array.chart_backgraph_titles_general);
					subtitles = this.activity.getResources().getStringArray(
							R.array.chart_backgraph_titles_sub_general);
				} else if (variant == 2) {
					titles = this.activity.getResources().getStringArray(
							R.array.chart_backgraph_titles_accurate);
					subtitles = this.activity.getResources().getStringArray(
							R.array.chart_backgraph_titles_sub_accurate);
				}
			}
		} else if (position == 1) {
			titles = this.activity.getResources().getStringArray(
					R.array.chart_backgraph_hevy);
			subtitles = this.activity.getResources().getStringArray(
					R.array.chart_title_sub_hevy);
		} else if (position == 2) {
			titles = this.activity.getResources().getStringArray(
					R.array.chart_mode);
			subtitles = this.activity.getResources().getStringArray(
					R.array.chart_goal_titles_sub);
		} else if (position == 3) {
			titles = this.activity.getResources().getStringArray(
					R.array.chart_backgraph_power);
			subtitles = this.activity.getResources().getStringArray(
					R.array.chart_power_title_sub);
		}
	}

	/**
	 * Returns the largest value converted to display units, or 5 when the list is null or empty or
	 * its maximum is not above zero. For values 2.0, 7.5 and 3.0 the maximum 7.5 goes to
	 * UnitConverter; for all zeros the result is 5.
	 */
	private float computeScale(List values, String unit) {
		Comparator<DatedValue> comparator = (a, b) -> new Float(a.getValue()).compareTo(new Float(b.getValue()));

		if (values != null && values.size() > 0) {
			DatedValue maxValue = (DatedValue) Collections.max(values, comparator);
			if (maxValue.getValue() > 0) {
				return UnitConverter.convertForDisplay(activity, maxValue.getValue(), unit);
			}
		}

		return 5.0f;
	}

	public void setListener(DetailCallback listener) {

		this.listener = listener;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		LinearLayout layout = (LinearLayout) object;
		container.removeView(layout);
	}

	@Override
	public int getCount() {
		if (items != null) {
			return items.size();
		}
		return 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Inflated without a parent, so the page is attached only when it is added to the
		// container below.
		View layout = inflater.inflate(
				R.layout.chart_page_item, null);
		// Overwritten on every call; the pager also builds neighbouring pages, so this holds the
		// last built index, not the visible one.
		this.position = position;

		TextView title = (TextView) layout.findViewById(R.id.page_item_title);
		TextView subtitle = (TextView) layout
				.findViewById(R.id.page_item_subtitle);

		ImageView info = (ImageView) layout.findViewById(R.id.page_item_info);
		LineChart lineChart = (LineChart) layout
				.findViewById(R.id.chart_page_chart);
		LinearLayout pageDisabledLayout = (LinearLayout) layout
				.findViewById(R.id.page_disabled_layout);

		// Every item must be a BodyMeasurement, or the cast throws.
		BodyMeasurement bi = (BodyMeasurement) items.get(this.position);
		List values = ((BodyMeasurement) items.get(this.position)).getValues();
		if (values.size() > 0) {
			pageDisabledLayout.setVisibility(View.GONE);
		} else {
			pageDisabledLayout.setVisibility(View.VISIBLE);
		}

		// Titles are format strings filled with the unit name; a page beyond the array gets an
		// empty title.
		if (this.position < titles.length) {
			title.setText(String.format(titles[this.position],
					UnitConverter.getUnitName(activity, bi.getType().getKey())));
		}
		else {
			title.setText("");
		}

		// Both branches clear the subtitle, so the loaded subtitles never reach the view.
		if (this.position < subtitles.length) {
			subtitle.setText("");
		}
		else {
			subtitle.setText("");
		}

		// Info icons appear only on type 0 pages other than the first.
		if (type == 0) {
			if (this.position == 0) {
				info.setVisibility(View.GONE);
			} else {
				info.setVisibility(View.VISIBLE);
			}
		} else {
			info.setVisibility(View.GONE);
		}


		// The listener is read at click time, so setting it after the page is built still takes
		// effect.
		info.setOnClickListener(view -> {
            if (listener != null) {
                listener.showFormulaInfo();
            }
        });

		String unit = UnitConverter.getUnitName(activity, bi.getType().getKey());
		// Colors cycle every three pages: page 4 uses colors[1].
		ChartHelper.styleLineChart(activity,
				lineChart,
				bi.getType().getKey(),
				colors[this.position % 3],
				BTLiveApplication.TypefaceCache.getTypeface(activity, activity.getString(R.string.panton_tf)),
				unit,
				values.size(), activity.getResources().getColor(R.color.background_gray));

		ChartHelper.populateLineChart(activity, lineChart, bi, computeScale(bi.getValues(), bi.getType().getKey()), activity.getResources().getColor(R.color.background_gray));
		lineChart.setHighlightEnabled(true);

		// The inflated view is both added and returned as the page key. isViewFromObject matches
		// it by identity and destroyItem casts it to LinearLayout, so the page layout's root must
		// be one.
		container.addView(layout);
		return layout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
