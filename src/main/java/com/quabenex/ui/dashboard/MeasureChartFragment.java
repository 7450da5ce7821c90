/*
 * Shows one line chart per body measure for a chosen time range in a ListView. newInstance puts
 * the Range in the arguments. onCreateView reads it back, creates the manager, inflates the list
 * as the fragment's root view and calls loadMeasures. loadMeasures asks the manager for the
 * range's days and builds a ChartMeasureAdapter from the answer. The two listeners set from
 * outside are read when an answer arrives, and onDestroyView cancels the manager's pending
 * requests.
 */
package com.quabenex.ui.dashboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quabenex.R;
import com.quabenex.adapter.dashboard.ChartMeasureAdapter;
import com.quabenex.entity.dashboard.ChartMeasure;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.listener.dashboard.ChartMeasureAnimationListener;
import com.quabenex.listener.dashboard.ChartMeasureListener;
import com.quabenex.manager.dashboard.BodyMeasurementsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The body measures of one time range, a line chart each (ChartMeasureAdapter). A chart's detail
 * click reaches the ChartMeasureListener with this fragment's range.
 */
public class MeasureChartFragment extends Fragment {

    private static final String EXTRA_RANGE = "range";

    /**
     * Each range is a count of days passed to the manager, e.g. MONTHS_3 asks for 90 days.
     */
    public enum Range {
        MONTH_1(30),
        MONTHS_3(90),
        MONTHS_6(180),
        YEAR_1(365),
        YEARS_2(730);

        private final int days;

        Range(int days) {
            this.days = days;
        }

        public int getDays() {
            return days;
        }
    }

    private Range mRange;
    private ListView mListView;
    private BodyMeasurementsManager mManager;
    private ChartMeasureAnimationListener mAnimationListener;
    private ChartMeasureListener mChartMeasureListener;

    public static MeasureChartFragment newInstance(Range range) {
        MeasureChartFragment fragment = new MeasureChartFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_RANGE, range);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRange = (Range) getArguments().getSerializable(EXTRA_RANGE);
        mManager = new BodyMeasurementsManager(getActivity());
        mListView = (ListView) inflater.inflate(R.layout.fragment_measure_chart, container, false);
        loadMeasures();
        return mListView;
    }

    @Override
    public void onDestroyView() {
        mManager.cancelRequests();
        super.onDestroyView();
    }

    /** Loads the range's measures and shows one chart for each measure type found, in type order. */
    public void loadMeasures() {
        // Before onCreateView there is no manager or range, so a call then does nothing.
        if (mManager == null) return;
        mManager.retrieveMeasuresMap(mRange.getDays(), new OperationListener<Map<String, ChartMeasure>>() {
            @Override
            public void onSuccess(Map<String, ChartMeasure> result) {
                // An answer arriving after the fragment left its activity, or before the list
                // exists, is dropped.
                if (!isAdded() || mListView == null) return;
                List<ChartMeasure> charts = new ArrayList<>();
                // Walking the ChartType values fixes the charts' order to the enum's declaration
                // order. Types with no chart in the map are left out, and map keys matching no
                // type are ignored.
                for (ChartMeasure.ChartType type : ChartMeasure.ChartType.values()) {
                    ChartMeasure chart = result.get(type.getKey());
                    if (chart != null) charts.add(chart);
                }
                ChartMeasureAdapter adapter = new ChartMeasureAdapter(getActivity(), charts);
                // The animation listener is passed as it is now; the chart listener is checked for
                // null now but read again at each click.
                adapter.setAnimationListener(mAnimationListener);
                adapter.setChartMeasureListener(mChartMeasureListener == null ? null : new ChartMeasureListener() {
                    @Override
                    public void onInformationClicked(ChartMeasure.ChartType type) {
                        mChartMeasureListener.onInformationClicked(type);
                    }

                    @Override
                    public void onChartDetailClicked(ChartMeasure.ChartType type, int id, Range range) {
                        // The range the adapter reports is replaced by this fragment's own range.
                        mChartMeasureListener.onChartDetailClicked(type, id, mRange);
                    }
                });
                mListView.setAdapter(adapter);
            }

            // Errors, cancellation and progress leave the list as it is.
            @Override
            public void onError(OperationError error) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onProgressUpdate(int progress) {
            }
        });
    }

    public void setAnimationListener(ChartMeasureAnimationListener animationListener) {
        mAnimationListener = animationListener;
    }

    public void setChartMeasureListener(ChartMeasureListener chartMeasureListener) {
        mChartMeasureListener = chartMeasureListener;
    }
}
