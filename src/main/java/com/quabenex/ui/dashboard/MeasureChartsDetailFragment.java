/*
 * Shows the measurement points of one chart type in a list, with a range tab bar above it, and
 * lets the user insert or delete points. onCreate reads the arguments written by newInstance and
 * loads the chart through BodyMeasurementsManager. The list adapter is built only after the
 * ListView's first layout, so its size is known. Tab touches, inserts and deletes all reload
 * mChart from the database and rebuild the adapter through setAdapter. A successful insert or
 * delete also notifies the OnDatasetChangedListener. A progress dialog covers each insert or
 * delete, and cancelling that dialog cancels the manager's operations.
 */
package com.quabenex.ui.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ListView;

import com.quabenex.R;
import com.quabenex.adapter.dashboard.MeasureChartsDetailAdapter;
import com.quabenex.entity.dashboard.ChartMeasure;
import com.quabenex.entity.dashboard.ChartPointMeasure;
import com.quabenex.helper.InformativeDialogHelper;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.dashboard.ChartMeasureDetailListener;
import com.quabenex.manager.dashboard.BodyMeasurementsManager;
import com.quabenex.ui.custom.BTProgressDialog;
import com.quabenex.ui.custom.CustomDialog;
import com.quabenex.ui.dashboard.custom.BTInsertMeasureDialog;
import com.quabenex.ui.dashboard.custom.BTSelectionTabView;

import java.util.List;

public class MeasureChartsDetailFragment extends Fragment implements BTSelectionTabView.OnTabTouchedListener, ChartMeasureDetailListener, BTInsertMeasureDialog.OnInsertMeasureListener {
    private static final String EXTRA_MEASURE_CHARTS_DETAIL_COLOR_POSITION = "EXTRA_MEASURE_CHARTS_DETAIL_COLOR_POSITION";
    private static final String EXTRA_MEASURE_CHARTS_DETAIL = "EXTRA_MEASURE_CHARTS_DETAIL";
    private static final String EXTRA_CHART_HEIGHT = "EXTRA_CHART_HEIGHT";
    private static final String EXTRA_MEASURE_CHARTS_DETAIL_RANGE = "EXTRA_MEASURE_CHARTS_DETAIL_RANGE";
    private static final String EXTRA_STATUS_BAR_HEIGHT = "EXTRA_STATUS_BAR_HEIGHT";
    private static final String EXTRA_BAR_HEIGHT = "EXTRA_BAR_HEIGHT";
    private BTProgressDialog mDialog;
    private Context mContext;
    private BTSelectionTabView mTabView;
    private ListView mListView;
    private View mView;
    private ChartMeasure.ChartType mChartType;
    private int mChartPosition;
    private ChartMeasure mChart;
    private MeasureChartFragment.Range mRange;
    private MeasureChartsDetailAdapter mAdapter;
    private BodyMeasurementsManager mBodyMeasurementsManager;
    private OnDatasetChangedListener mDataUpdatedListener;
    private boolean isTablet;
    /**
     * Pixel height handed to the adapter: on tablets it keeps the argument value, while on phones
     * setAdapter replaces it with getChartHeight's result each time.
     */
    private int mChartHeight;
    /**
     * mStatusBarHeight and mBarHeight stay 0 until setChartHeight is called, and only the
     * landscape branch of getChartHeight subtracts them.
     */
    private int mStatusBarHeight;
    private int mBarHeight;
    private InformativeDialogHelper mNoConnectionDialogHelper;

    public MeasureChartsDetailFragment() {
    }

    /**
     * Only type, position, height and range go into the arguments; the status bar and action bar
     * heights arrive later through setChartHeight.
     */
    public static MeasureChartsDetailFragment newInstance(ChartMeasure.ChartType type, int chartPosition, MeasureChartFragment.Range range, int chartHeight) {
        MeasureChartsDetailFragment fragment = new MeasureChartsDetailFragment();

        Bundle args = new Bundle();
        args.putSerializable(MeasureChartsDetailFragment.EXTRA_MEASURE_CHARTS_DETAIL, type);
        args.putInt(MeasureChartsDetailFragment.EXTRA_MEASURE_CHARTS_DETAIL_COLOR_POSITION, chartPosition);
        args.putInt(MeasureChartsDetailFragment.EXTRA_CHART_HEIGHT, chartHeight);
        args.putSerializable(MeasureChartsDetailFragment.EXTRA_MEASURE_CHARTS_DETAIL_RANGE, range);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        mContext = getActivity();
        mBodyMeasurementsManager = new BodyMeasurementsManager(mContext);
        mDialog = new BTProgressDialog(mContext);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mBodyMeasurementsManager.cancelOperations();
            }
        });
        Bundle bundle = this.getArguments();
        mChartType = (ChartMeasure.ChartType) bundle.getSerializable(MeasureChartsDetailFragment.EXTRA_MEASURE_CHARTS_DETAIL);
        // Falls back to -1 when no position was passed, and 93 falls back to the
        // custom_chart_measure_height dimension when no height was passed.
        mChartPosition = bundle.getInt(MeasureChartsDetailFragment.EXTRA_MEASURE_CHARTS_DETAIL_COLOR_POSITION, -1);
        mChartHeight = bundle.getInt(MeasureChartsDetailFragment.EXTRA_CHART_HEIGHT, getResources().getDimensionPixelSize(R.dimen.custom_chart_measure_height));
        mRange = (MeasureChartFragment.Range) bundle.getSerializable(MeasureChartsDetailFragment.EXTRA_MEASURE_CHARTS_DETAIL_RANGE);
        // Loads only when both type and range were passed; otherwise mChart stays null and
        // setAdapter substitutes an empty ChartMeasure.
        if ((mChartType != null) && (mRange != null)) {
            mChart = mBodyMeasurementsManager.getMeasureFromDataBase(mRange.getDays(), mChartType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_measure_charts_detail, container, false);
        loadUI();
        initListener();
        if (mRange != null) {
            // Tab index equals the Range ordinal, and onItemTouched maps it back through
            // Range.values()[position].
            mTabView.setSelectedPosition(mRange.ordinal());
        }

        // Waits for the first layout because getChartHeight reads the ListView's width and height,
        // which are still 0 before layout.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the adapter build run once, rather than on
                // every later relayout.
                mListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setAdapter();
            }
        });
        return mView;
    }

    private void loadUI() {
        mListView = (ListView) mView.findViewById(R.id.measure_charts_detail_list_view);
        mTabView = (BTSelectionTabView) mView.findViewById(R.id.tab_view);
    }

    private void initListener() {
        mTabView.setOnTabTouchedListener(this);
    }

    /**
     * Creates a new adapter on every call, so the list loses its scroll position; callers that
     * need it restore it afterwards with setSelectionFromTop.
     */
    public void setAdapter() {
        mAdapter = null;
        if (mChart == null) {
            mChart = new ChartMeasure(mChartType);
        }
        if (!isTablet) {
            mChartHeight = getChartHeight();
        }
        mAdapter = new MeasureChartsDetailAdapter(getActivity(), mChart, mChartPosition, mChartHeight);
        mAdapter.setChartMeasureDetailListener(this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Asks for confirmation before deleting; pos indexes mChart.getPoints().
     */
    @Override
    public void removeMeasure(int pos) {
        CustomDialog.Builder alertDialogBuilder = new CustomDialog.Builder(mContext, R.style.BTLiveCustomAlertDialog);
        alertDialogBuilder.setMessage(getResources().getString(R.string.delete_measure_confirmation));
        // Saves the first visible row and its pixel offset from the list's top padding (0 when the
        // list has no children), so the rebuilt list can scroll back to the same spot.
        final int index = mListView.getFirstVisiblePosition();
        View v = mListView.getChildAt(0);
        final int top = (v == null) ? 0 : v.getTop() - mListView.getPaddingTop();
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The cast relies on mContext being the activity set in onCreate; the dialog is
                // not shown while that activity is finishing.
                if (!((Activity) mContext).isFinishing()) {
                    mDialog.show();
                }

                mBodyMeasurementsManager.deleteMeasure(mChart.getPoints().get(pos), mChartType, new OperationListener<String>() {
                    @Override
                    public void onSuccess(String message) {
                        // Reloads from the database instead of removing the point locally, so the
                        // list shows what was stored after the delete.
                        mChart = mBodyMeasurementsManager.getMeasureFromDataBase(mRange.getDays(), mChartType);
                        setAdapter();
                        if ((mDialog != null) && (mDialog.isShowing())) {
                            mDialog.dismiss();
                        }
                        mListView.setSelectionFromTop(index, top);

                        if (mDataUpdatedListener != null) {
                            mDataUpdatedListener.onUpdateMeasures(mChartType);
                        }
                    }

                    @Override
                    public void onProgressUpdate(int value) {

                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(OperationError operationError) {
                        if ((mDialog != null) && (mDialog.isShowing())) {
                            mDialog.dismiss();
                            // The no-connection dialog appears only if the progress dialog was
                            // still showing and Utilities.NetworkUtils.isConnectedMobile returns
                            // false.
                            if (!Utilities.NetworkUtils.isConnectedMobile(mContext)){
                                mNoConnectionDialogHelper = new InformativeDialogHelper(mContext, getString(R.string.no_connection_dialog_title), getString(R.string.no_connection_on_measure_deletion_dialog_message));
                                mNoConnectionDialogHelper.showDialog();
                            }
                        }
                    }
                });
            }
        });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // On "No" the list is rebuilt and restored to the saved scroll position.
                if (mAdapter != null) {
                    mAdapter.removeIconFromMap(pos);
                    setAdapter();
                    mListView.setSelectionFromTop(index, top);
                }
            }
        });
        alertDialogBuilder.show();
    }

    @Override
    public void onInsertButtonTouched(ChartPointMeasure point) {
        if (!((Activity) mContext).isFinishing()) {
            mDialog.show();
        }

        mBodyMeasurementsManager.insertMeasure(point, mChartType, new OperationListener<String>() {
            @Override
            public void onSuccess(String message) {
                mChart = mBodyMeasurementsManager.getMeasureFromDataBase(mRange.getDays(), mChartType);
                setAdapter();
                if ((mDialog != null) && (mDialog.isShowing())) {
                    mDialog.dismiss();
                }

                if(mDataUpdatedListener != null){
                    mDataUpdatedListener.onUpdateMeasures(mChartType);
                }
            }

            @Override
            public void onProgressUpdate(int value) {

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(OperationError operationError) {
                if ((mDialog != null) && (mDialog.isShowing())) {
                    mDialog.dismiss();
                    if (!Utilities.NetworkUtils.isConnectedMobile(mContext)) {
                        mNoConnectionDialogHelper = new InformativeDialogHelper(mContext, getString(R.string.no_connection_dialog_title), getString(R.string.no_connection_on_measure_insertion_dialog_message));
                        mNoConnectionDialogHelper.showDialog();
                    }
                }
            }
        });
    }

    @Override
    public void onItemTouched(int position) {
        // position must be a valid Range index, or the array access throws.
        mRange = MeasureChartFragment.Range.values()[position];
        if ((mChartType != null) && (mRange != null)) {
            mChart = mBodyMeasurementsManager.getMeasureFromDataBase(mRange.getDays(), mChartType);
        }
        setAdapter();
    }

    /**
     * Stores the bar heights used by the landscape branch of getChartHeight and rebuilds the list;
     * in landscape it then scrolls to the first row.
     */
    public void setChartHeight(int statusBarHeight, int actionBarHeight, boolean onLandscape) {
        mStatusBarHeight = statusBarHeight;
        mBarHeight = actionBarHeight;
        setAdapter();
        if (onLandscape)
            mListView.setSelection(0);
    }

    /**
     * Portrait uses the fixed dimension; otherwise the height is derived from the list's size, for
     * example width 720 < height 1200 with status bar 50, action bar 112 and tab 96 gives
     * 720-50-112-192=366, while width 1200 > height 600 with tab 96 gives 600-96=504.
     */
    private int getChartHeight() {
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation = display.getRotation();

        int chartHeight;
        switch (rotation) {
            case Surface.ROTATION_0: // portrait
            case Surface.ROTATION_180: // portrait
                chartHeight = getResources().getDimensionPixelSize(R.dimen.custom_chart_measure_height);
                break;
            case Surface.ROTATION_90: // landscape
            case Surface.ROTATION_270: // landscape
            // Any unrecognised rotation is treated like landscape.
            default:
                if (mListView.getWidth() < mListView.getHeight())
                    chartHeight = mListView.getWidth() - mStatusBarHeight - mBarHeight - (2 * (getResources().getDimensionPixelSize(R.dimen.measure_chart_tab)));
                else
                    chartHeight = mListView.getHeight() - getResources().getDimensionPixelSize(R.dimen.measure_chart_tab);
                break;
        }
        return chartHeight;
    }

    /**
     * Prefills the insert dialog with the value of the last point in mChart, or 0 when there are
     * no points.
     */
    public void insertButtonTouched() {
        BTInsertMeasureDialog dialog;
        if ((mChart != null) && (mChart.getPoints() != null) && (mChart.getPoints().size() > 0)) {
            //get last chart point
            List<ChartPointMeasure> points = mChart.getPoints();
            dialog = new BTInsertMeasureDialog(getActivity(), mChartType, points.get(points.size() - 1).getValue(), this);

        } else {
            dialog = new BTInsertMeasureDialog(getActivity(), mChartType, 0f, this);
        }
        dialog.show();
    }

    public void setDataUpdatedListener(final OnDatasetChangedListener dataUpdatedListener) {
        mDataUpdatedListener = dataUpdatedListener;
    }

    /**
     * Receives the chart type after an insert or delete succeeds on the server side and the chart
     * has been reloaded.
     */
    public interface OnDatasetChangedListener {
        void onUpdateMeasures(ChartMeasure.ChartType chartType);
    }
}
