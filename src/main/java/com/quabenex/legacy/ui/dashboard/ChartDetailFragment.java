/*
 * Shows one body measurement type as a chart list over a chosen time range, with tabs to switch
 * range, a picker to add a value and a confirm dialog per list item. onCreate reads the arguments
 * written by newInstance and loads chartData from BodyMeasurementsManager. The first adapter is
 * built only after the list's first global layout, because computeChartHeight needs the list's
 * real width and height in landscape. Tab touches and successful repository calls reload chartData
 * and call refreshAdapter, which replaces the adapter each time, and repository updates then
 * notify the ChartDetailListener.
 */
package com.quabenex.legacy.ui.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.chart.pager.MeasureListAdapter;
import app.legacy.util.MessageDialog;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.tracking.BodyMeasurement;
import app.tracking.DatedValue;
import app.ui.LoadingDialog;
import app.ui.PickerAlertDialog;
import app.ui.picker.MeasurementInputDialog;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils.NetworkHelper;
import com.quabenex.legacy.ui.dashboard.HistoryFragment.TimeRange;
import com.quabenex.legacy.ui.dashboard.custom.BTSelectionTabView;

import manager.BodyMeasurementsManager;

import app.listener.ChartLoader;

import java.util.List;

public class ChartDetailFragment extends Fragment implements BTSelectionTabView.TabTouchListener, ChartLoader, MeasurementInputDialog.OnMeasurementSelectedListener{

    /**
     * Called with the measurement type after an update from the picker or a confirmed item action
     * succeeds.
     */
    public interface ChartDetailListener{
        void onMeasurementChanged(BodyMeasurement.MeasurementType measurementType);
    }

    private View rootView;
    ListView chartList;
    private BTSelectionTabView tabView;

    Context context;

    BodyMeasurementsManager repository;
    BodyMeasurement chartData;
    BodyMeasurement.MeasurementType chartDetail;
    TimeRange chartRange;
    /**
     * chartHeight starts from the argument but is overwritten by computeChartHeight on every
     * refreshAdapter; leftMargin and rightMargin are never assigned here, so they stay 0.
     */
    private int rightMargin, leftMargin, chartHeight;
    private MeasureListAdapter adapter;
    /**
     * Defaults to -1 when the argument is missing and is only passed through to
     * MeasureListAdapter.
     */
    private int colorPosition;

    LoadingDialog loadingDialog;
    MessageDialog messageDialog;
    ChartDetailListener listener;

    // region LifeCycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity; later code casts it to Activity to check isFinishing, so the fragment
        // must be attached to an Activity.
        context = getActivity();
        repository = new BodyMeasurementsManager(context);
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Outside touches cannot close the dialog, but cancelling it, for example with Back, stops
        // the pending repository requests.
        loadingDialog.setOnCancelListener(dialog->repository.cancelRequests());

        Bundle extra = getArguments();
        // getArguments must be non-null, so the fragment has to be created through newInstance or
        // this line throws NullPointerException.
        this.chartDetail = (BodyMeasurement.MeasurementType) extra.getSerializable("EXTRA_MEASURE_CHARTS_DETAIL");
        this.colorPosition = extra.getInt("EXTRA_MEASURE_CHARTS_DETAIL_COLOR_POSITION", -1);
        chartHeight = extra.getInt("EXTRA_CHART_HEIGHT", getResources().getDimensionPixelSize(R.dimen.chart_detail_height));
        this.chartRange = (TimeRange) extra.getSerializable("EXTRA_MEASURE_CHARTS_DETAIL_RANGE");

        // If either value is missing, chartData stays null and refreshAdapter later substitutes an
        // empty BodyMeasurement.
        if(chartDetail != null && chartRange != null) {
            chartData = repository.getMeasurement(chartRange.getDays(), chartDetail);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chart_detail_list, container, false);
        bindViews();
        setupTabListener();

        // Tab positions match TimeRange ordinals; onTabTouched relies on the same mapping in
        // reverse.
        if(chartRange != null) tabView.setSelectedPosition(chartRange.ordinal());

        // Deferred until the first layout so the list has a size; the listener removes itself so
        // the adapter is built once from here.
        chartList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                chartList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                refreshAdapter();
            }
        });
        return rootView;
    }

    // endregion

    // region Private Logic

    private int computeChartHeight() {
        // Example: in landscape with a list 600 px wide and 800 px tall and a 16 px chart margin,
        // the result is 600 - 0 - 0 - 32 = 568; with a list 800 wide and 400 tall it is 400 - 16 =
        // 384.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        int rotation = defaultDisplay.getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                // Portrait mode
                int h = getResources().getDimensionPixelSize(R.dimen.chart_detail_height);
                return h;
            default:
                // Landscape mode
                if(chartList.getWidth() < chartList.getHeight()) {
                    return chartList.getWidth() - leftMargin - rightMargin - (2 * getResources().getDimensionPixelSize(R.dimen.chart_detail_margin));
                } else {
                    return chartList.getHeight() - getResources().getDimensionPixelSize(R.dimen.chart_detail_margin);
                }
        }
    }

    private void bindViews() {
        chartList = (ListView) rootView.findViewById(R.id.detail_list);
        tabView = (BTSelectionTabView) rootView.findViewById(R.id.time_range_tabs);
    }

    private void setupTabListener() {
        tabView.setOnTabTouchedListener(this);
    }

    public static ChartDetailFragment newInstance(BodyMeasurement.MeasurementType measureType, int colorPosition, TimeRange timeRange, int height) {
        ChartDetailFragment fragment = new ChartDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("EXTRA_MEASURE_CHARTS_DETAIL", measureType);
        arguments.putInt("EXTRA_MEASURE_CHARTS_DETAIL_COLOR_POSITION", colorPosition);
        arguments.putInt("EXTRA_CHART_HEIGHT", height);
        arguments.putSerializable("EXTRA_MEASURE_CHARTS_DETAIL_RANGE", timeRange);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onTabTouched(int position) {
        // position must be a valid TimeRange index, otherwise values() throws
        // ArrayIndexOutOfBoundsException.
        TimeRange selectedRange = TimeRange.values()[position];
        chartRange = selectedRange;

        if(chartDetail != null && selectedRange != null) {
            chartData = repository.getMeasurement(selectedRange.getDays(), chartDetail);
        }

        refreshAdapter();
    }

    @Override
    public void onMeasurementSelected(DatedValue dv) {
        // Showing a dialog on a finishing activity is skipped; the request still runs.
        if (!((Activity) this.context).isFinishing()) {
            loadingDialog.show();
        }
        // Like ChartDetailCallback but without restoring the scroll position, and it shows the
        // retry variant of the error message.
        repository.updateMeasurement(dv, chartDetail, new LoadCallback() {
            public void handleResult(String result) {
                chartData = repository.getMeasurement(chartRange.getDays(), chartDetail);
                refreshAdapter();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if(listener != null) listener.onMeasurementChanged(chartDetail);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    if (!NetworkHelper.isOnMobileData(context)) {
                        messageDialog = new MessageDialog(context, getString(R.string.measure_update_error_title), getString(R.string.measure_update_error_retry_message));
                        messageDialog.show();
                    }
                }
            }

            @Override
            public void onProgress(int percentage) {
            }

            @Override
            public void onSuccess(Object result) {
                handleResult((String) result);
            }
        });
    }

    @Override
    public void showItemOptions(final int position) {
        PickerAlertDialog.Builder saveDialog = new PickerAlertDialog.Builder(context, R.style.AlertDialog_Purchase);
        saveDialog.setMessage(getResources().getString(R.string.delete_measure_confirmation));

        // Captured before the dialog so both buttons can restore the scroll position after the
        // list is rebuilt.
        final int firstVisible = chartList.getFirstVisiblePosition();
        // Offset is the first child's top relative to the list padding, so a row scrolled 20 px
        // under a 10 px padding gives -30; 0 when no rows are laid out.
        final int offset = chartList.getChildAt(0) == null ? 0 : chartList.getChildAt(0).getTop() - chartList.getPaddingTop();

        saveDialog.setPositiveButtonText(getResources().getString(R.string.action_yes), (dialog, which) -> {
            if (!((Activity) context).isFinishing()) {
                loadingDialog.show();
            }
            // position indexes chartData's values as they were when the item was tapped; the
            // callback restores firstVisible and offset.
            repository.saveMeasurement(chartData.getValues().get(position), chartDetail, new ChartDetailCallback(ChartDetailFragment.this, firstVisible, offset));
        });

        saveDialog.setNegativeButtonText(getResources().getString(R.string.action_no), (dialog, which) -> {
            if (adapter!=null) {
                // Collapses the tapped row, rebuilds the list and restores the saved scroll
                // position.
                adapter.resetExpanded(position);
                refreshAdapter();
                chartList.setSelectionFromTop(firstVisible, offset);
            }
        });

        saveDialog.show();
    }

    // endregion

    // region Helper Methods

    public void showValuePicker() {
        Dialog picker;
        // The picker starts at the newest value, taken as the last element of the list, or at 0
        // when there is no data.
        if (chartData != null && chartData.getValues() != null && chartData.getValues().size()>0) {
            List<DatedValue> values = chartData.getValues();
            picker = new MeasurementInputDialog(getActivity(), chartDetail, values.get(values.size()-1).getValue(), this);
        }
        else {
            picker = new MeasurementInputDialog(getActivity(), chartDetail, 0.0F, this);
        }
        picker.show();
    }

    public void refreshAdapter() {
        // Requires onCreateView to have run, since it uses chartList and computeChartHeight reads
        // its size; the height is recomputed each time so rotations are picked up.
        adapter=null;
        if (chartData==null) {
            chartData = new BodyMeasurement(chartDetail);
        }
        chartHeight = computeChartHeight();
        adapter = new MeasureListAdapter(getActivity(), chartData, colorPosition, chartHeight);
        adapter.setItemListener(this);
        chartList.setAdapter(adapter);
    }

    public void setListener(ChartDetailListener chL) {
        listener = chL;
    }

    // endregion
}
