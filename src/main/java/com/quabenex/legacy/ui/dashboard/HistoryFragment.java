/*
 * Loads body measurements for a chosen time range and shows one chart row per measurement type, in
 * a fixed order of ten types. A type missing from the result gets an empty BodyMeasurement, so the
 * row count stays fixed. The range comes from the arguments in onCreate, the views and manager are
 * built in onCreateView, and onActivityCreated starts the first load. The list keeps its scroll
 * offset across reloads, and emptyLayout serves as a retry view after a failed request. Type and
 * range events from the rows are passed on to an optional parent ChartSource.
 */
package com.quabenex.legacy.ui.dashboard;

import com.quabenex.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.listener.ChartCallback;
import app.listener.ChartSource;
import app.chart.pager.ChartListAdapter;
import app.legacy.util.InfoDialog;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.tracking.BodyMeasurement;
import app.ui.LoadingDialog;
import manager.BodyMeasurementsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HistoryFragment extends Fragment implements ChartSource {

    /**
     * Rebuilt on each successful load, always in the order WEIGHT, CHEST, arms, HIP, WAIST,
     * thighs, legs.
     */
    private List items;
    private BodyMeasurementsManager measurementRepository;
    private LoadingDialog progressDialog;
    private TimeRange range;
    private LinearLayout emptyLayout;
    private Activity activity;
    private InfoDialog helper;
    private ChartCallback itemClickListener;
    private ChartListAdapter adapter;
    private ListView listView;

    private ChartSource parentListener;

    /**
     * Each range carries its length in days, which loadHistory passes to the measurement request.
     */
    public enum TimeRange {
        MONTH_1(30),
        MONTHS_3(90),
        MONTHS_6(180),
        YEAR_1(365),
        YEARS_2(730);

        private final int days;

        TimeRange(int amount) {
            days = amount;
        }

        public int getDays() {
            return days;
        }
    };

    /**
     * Looks the type up by its key; when the map has no entry, a new empty measurement of that
     * type keeps its row in place.
     */
    private BodyMeasurement findOrCreateMeasurement(BodyMeasurement.MeasurementType type, Map map ) {
        if (map.containsKey(type.getKey())) {
            return (BodyMeasurement)map.get(type.getKey());
        }
        return new BodyMeasurement(type);
    }

    public static final HistoryFragment newInstance(TimeRange range){
        HistoryFragment fragment = new HistoryFragment();

        Bundle args = new Bundle(1);
        args.putSerializable("EXTRA_RANGE", range);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Missing arguments fall back to one month; arguments without "EXTRA_RANGE" leave range
        // null.
        range = args != null?(TimeRange) args.getSerializable("EXTRA_RANGE"):TimeRange.MONTH_1;
    }

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) {
        View v = i.inflate(R.layout.fragment_history, c, false);

        listView = v.findViewById(R.id.lvHistory);

        emptyLayout = v.findViewById(R.id.history_empty_layout);
        emptyLayout.setVisibility(View.GONE);
        // A tap on the error view retries the load.
        emptyLayout.setOnClickListener(view -> loadHistory());

        helper = new InfoDialog(getActivity());

        items = new ArrayList();

        measurementRepository = new BodyMeasurementsManager(getActivity());

        progressDialog = new LoadingDialog((Activity)getActivity());
        progressDialog.setOnCancelListener((r)-> {
            measurementRepository.cancelRequests();
        });

        return v;
    }

    /**
     * Runs only while the fragment is attached, and makes the request only when range is set.
     */
    public void loadHistory(){
        if (isAdded()) {
            if (progressDialog != null) {
                progressDialog.show();
            }

            if( emptyLayout != null ) {
                emptyLayout.setVisibility(View.GONE);
            }

            if (range != null) {
                measurementRepository.loadBodyMeasurements(range.getDays(), new LoadCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onHistoryLoaded((Map) data);
                    }

                    public void onHistoryLoaded(Map list) {
                        if (list != null) {
                            // Records the first visible row and its offset below the top padding,
                            // so a reload puts the list back where it was: for example, row 3
                            // starting 12 px below the padding.
                            int position = listView.getFirstVisiblePosition();
                            View v = listView.getChildAt(0);
                            int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());

                            items.clear();
                            // Create a list of all type of measures
                            items.add(findOrCreateMeasurement(BodyMeasurement.MeasurementType.WEIGHT, list));
                            items.add(findOrCreateMeasurement(BodyMeasurement.MeasurementType.CHEST, list));
                            items.add(findOrCreateMeasurement(BodyMeasurement.MeasurementType.RIGHT_ARM, list));
                            items.add(findOrCreateMeasurement(BodyMeasurement.MeasurementType.LEFT_ARM, list));
                            items.add(findOrCreateMeasurement(BodyMeasurement.MeasurementType.HIP, list));
                            items.add(findOrCreateMeasurement(BodyMeasurement.MeasurementType.WAIST, list));
                            items.add(findOrCreateMeasurement(BodyMeasurement.MeasurementType.RIGHT_THIGH, list));
                            items.add(findOrCreateMeasurement(BodyMeasurement.MeasurementType.LEFT_THIGH, list));
                            items.add(findOrCreateMeasurement(BodyMeasurement.MeasurementType.RIGHT_LEG, list));
                            items.add(findOrCreateMeasurement(BodyMeasurement.MeasurementType.LEFT_LEG, list));

                            // The fragment is registered as the adapter's ChartSource so row
                            // events reach onTypeSelected and onRangeSelected.
                            adapter = new ChartListAdapter(activity, items);
                            adapter.setClickListener(HistoryFragment.this);
                            adapter.setChartListener(itemClickListener);
                            listView.setAdapter(adapter);
                            listView.setSelectionFromTop(position, top);
                        }

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        emptyLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ErrorResponse error) {
                        // On failure the retry view is shown and raised above the list.
                        progressDialog.dismiss();
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.bringToFront();
                    }

                    @Override
                    public void onProgress(int percent) {
                    }

                    @Override
                    public void onCancel() {
                    }

                });
            }
        }
    }

    public void setItemClickListener(ChartCallback listener) {
        itemClickListener = listener;
    }

    public void setParentListener(ChartSource listener) {
        parentListener = listener;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load happens once the views and the manager from onCreateView exist.
        loadHistory();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for building the adapter inside the load callback.
        this.activity = activity;
    }

    /*
     * ChartSource implementation
     */

    @Override
    public void onTypeSelected(BodyMeasurement.MeasurementType type) {
        // Row events are forwarded only when a parent listener has been set through
        // setParentListener.
        if( parentListener != null ) {
            parentListener.onTypeSelected( type );
        }
    }

    @Override
    public void onRangeSelected(BodyMeasurement.MeasurementType type, int tabId, TimeRange newRange) {
        if( parentListener != null ) {
            parentListener.onRangeSelected( type, tabId, range );
        }
    }
}
