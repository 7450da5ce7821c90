/*
 * Shows a body mass index and its category on a horizontally scrolling range list, and asks for
 * missing height or weight so the index can be computed. After the list's first layout, its width
 * sets the adapter and the scroll step. Then either the index passed in the arguments is rendered,
 * or stats are loaded through BodyStatsManager. Panel clicks open MeasurementInputDialog, and each
 * chosen value returns to onMeasurementSelected, where BodyMeasurementsManager saves it. The save
 * leads to the next missing measure or to a fresh load, and a load with a positive index renders
 * it and notifies the result listener.
 */
package com.quabenex.legacy.ui.dashboard;

import com.quabenex.R;

import app.ui.picker.MeasurementInputDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import app.chart.pager.SelectableArrayAdapter;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.tracking.BodyMeasurement;
import app.tracking.BodyMetrics;
import app.tracking.DatedValue;
import app.ui.LoadingDialog;
import manager.BodyMeasurementsManager;
import manager.BodyStatsManager;

import org.lucasr.twowayview.TwoWayView;

public class BmiChartFragment extends Fragment implements MeasurementInputDialog.OnMeasurementSelectedListener {

    LinearLayout heightPanel;
    LinearLayout weightPanel;

    TextView bmiValueText;
    TextView categoryText;
    TextView heightValueText;
    TextView weightValueText;
    private View rootView;

    /**
     * Position, in the loaded missing-measures list, of the measure the open dialog asks for.
     * onMeasurementSelected removes the entry at that position once a value is chosen.
     */
    private int selectedIndex;
    TwoWayView chartView;
    ImageView scrollLeftButton;
    ImageView scrollRightButton;
    ImageView infoButton;
    TextView titleText;
    TextView heightResultText;

    SelectableArrayAdapter adapter;

    private BodyStatsManager chartLoader;
    private BodyMetrics chartData;
    private LoadingDialog progressDialog;

    /**
     * Type of the measure last asked for. It is saved with the chosen value and passed to the
     * result listener after a load.
     */
    private BodyMeasurement.MeasurementType measureType;
    private BodyMeasurementsManager measureSaver;

    private ChartDetailFragment.ChartDetailListener resultListener;

    private Activity hostActivity;

    private double bmiValue;
    private double heightValue;

    /**
     * Set in onCreateView to 6 on tablets and 3 otherwise, and used to divide the list width into
     * the scroll step.
     */
    private int columnCount;
    int itemWidth;
    /**
     * Scroll step in pixels, computed on the first layout. Until then it is 0, so the scroll
     * buttons do not move the list.
     */
    int itemSpacing;
    /**
     * True once the fade-in has started, so a render does not start it twice. It is cleared when
     * the height dialog opens and when the view is destroyed.
     */
    boolean animationDone;
    boolean isTablet;

    /**
     * Rounds to one decimal half-up and maps the result to a category position from 0 to 5. For
     * example, 29.97 becomes 30.0 and gives 3, while 24.91 becomes 24.9 and gives 1. After this
     * rounding, every value from 25.0 up lies above 24.95. Negative values reach the final return
     * and give 0.
     */
    private int categoryIndexFor(double value) {
        // round the value
        BigDecimal bd = new BigDecimal(new Double(value).doubleValue());
        BigDecimal rounded_value = bd.setScale(1, RoundingMode.HALF_UP);
        value =  rounded_value.doubleValue();

        if (value < 18.5 && value >= 0) {
            return 0;
        } else if (value >= 18.5 && value <= 24.95) {
            return 1;
        } else if (value > 24.95 && value <= 29.95) {
            return 2;
        } else if (value > 29.95 && value <= 34.95) {
            return 3;
        } else if (value > 34.95 && value <= 39.95) {
            return 4;
        } else if (value > 39.95) {
            return 5;
        }

        return 0;
    }

    /**
     * Hides the list until its first layout, when its width is known; the listener removes itself,
     * so this runs once per view. With a width of 1000 on a phone, the step is 1000 % 3 + 1000 / 3
     * = 1 + 333 = 334. The adapter needs the width, so rendering or loading waits until this
     * point.
     */
    private void setupLayoutListener() {
        chartView.setVisibility(View.INVISIBLE);
        chartView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                chartView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                itemWidth = chartView.getWidth();
                itemSpacing = itemWidth % columnCount +  (itemWidth / columnCount);

                adapter = new SelectableArrayAdapter(hostActivity, itemWidth);

                chartView.setAdapter(adapter);
                if (bmiValue  != 0) {
                    renderBmi();
                } else {
                    loadChartData();
                }
            }
        });
    }

    /**
     * Opens the height picker at 170 when no height is known, and at the current height otherwise.
     * Clearing animationDone lets the next render fade the list in again.
     */
    private void showHeightDialog() {
        measureType = BodyMeasurement.MeasurementType.HEIGHT;
        MeasurementInputDialog measureInputDialog;

        if (heightValue == 0) {
            measureInputDialog = new  MeasurementInputDialog(hostActivity, measureType, 170, this);
        } else {
            measureInputDialog = new  MeasurementInputDialog(hostActivity, measureType, (float)heightValue, this);
        }
        measureInputDialog.show();

        animationDone = false;
    }

    /**
     * Every later setup step uses these views, so this must run first. isTablet must already be
     * set for the scroll buttons to be hidden on tablets.
     */
    private void bindViews() {
        bmiValueText = (TextView) rootView.findViewById(R.id.chart_bmi_value);
        categoryText = (TextView) rootView.findViewById(R.id.chart_category_text);
        heightPanel = (LinearLayout) rootView.findViewById(R.id.chart_height_panel);
        weightPanel = (LinearLayout) rootView.findViewById(R.id.chart_weight_panel);
        heightValueText = (TextView) rootView.findViewById(R.id.chart_height_text);
        weightValueText = (TextView) rootView.findViewById(R.id.chart_weight_text);
        chartView = (TwoWayView) rootView.findViewById(R.id.chart_list);
        scrollLeftButton = (ImageView) rootView.findViewById(R.id.chart_left_button);
        scrollRightButton = (ImageView) rootView.findViewById(R.id.chart_right_button);
        infoButton = (ImageView) rootView.findViewById(R.id.info_button);
        titleText = (TextView) rootView.findViewById(R.id.bmi_title);
        heightResultText= (TextView) rootView.findViewById(R.id.chart_weight_result_text);

        if (isTablet) {

            scrollLeftButton.setVisibility(View.INVISIBLE);
            scrollRightButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * onCreate reads these arguments directly, so the fragment must be built here. A bmi of 0
     * makes the fragment load its stats on first layout.
     */
    public static BmiChartFragment newInstance(double bmiValue, double heightValue) {
        BmiChartFragment fragment = new BmiChartFragment();

        Bundle args = new Bundle();
        args.putDouble("EXTRA_BMI", bmiValue);
        args.putDouble("EXTRA_HEIGHT", heightValue);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        chartLoader = new BodyStatsManager(getActivity());
        measureSaver = new BodyMeasurementsManager(getActivity());

        bmiValue = getArguments().getDouble("EXTRA_BMI", 0);
        heightValue = getArguments().getDouble("EXTRA_HEIGHT", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_bmi_chart, container, false);
        hostActivity = getActivity();

        isTablet = hostActivity.getResources().getBoolean(R.bool.isTablet);
        if(isTablet) {
            columnCount = 6;
        } else {
            columnCount = 3;
        }

        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling the dialog stops the same work as onDestroyView: the loader is refreshed and
        // pending saves are cancelled.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                if(chartLoader != null) {
                    chartLoader.refresh();
                }

                if(measureSaver != null) {
                    measureSaver.cancelRequests();
                }
            }
        });

        bindViews();
        setupClicks();
        updateBmiStyle();
        setupLayoutListener();

        return rootView;
    }

    /**
     * Scrolls the list back to its start and shows the progress dialog while stats load. An error
     * fades the list in and shows a toast. A success keeps the result so clicks can read its
     * missing measures. A positive index replaces bmiValue and heightValue, is rendered and is
     * reported; 0 or less only fades the list in.
     */
    private void loadChartData() {

        chartView.scrollTo(0, 0);
        progressDialog.show();

        chartLoader.computeStats(new LoadCallback<BodyMetrics>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onProgress(int percentage) {

            }

            @Override
            public void onError(ErrorResponse error) {

                progressDialog.dismiss();

                fadeInChart();
                Toast.makeText(hostActivity, getResources().getString(R.string.error_400_body), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BodyMetrics data) {

                if(data != null) {
                    chartData = data;

                    if (data.getBmi() > 0) {
                        bmiValue = data.getBmi();
                        heightValue = data.getWeight();
                        renderBmi();
                        if (resultListener != null)
                            resultListener.onMeasurementChanged(measureType);
                    } else {
                        fadeInChart();
                    }
                }

                progressDialog.dismiss();
            }
        });
    }

    /**
     * Colours the title and sets its text again as a plain string, so only the characters of the
     * existing text are kept.
     */
    private void updateBmiStyle() {
        titleText.setTextColor(getResources().getColor(R.color.red_main));
        titleText.setText(titleText.getText().toString());
    }

    private void setupClicks() {
        heightPanel.setOnClickListener(v -> {
            // Without loaded stats or missing measures, a click only reloads.
            if(chartData == null || chartData.getMissingMeasures() == null || chartData.getMissingMeasures().size() <= 0) {
                loadChartData();
            } else {
                // ask first for a missing height (0), then for a missing weight (1)
                List<Integer> types = chartData.getMissingMeasures();
                // new Integer makes indexOf compare by equals, so it finds the boxed code. The
                // found position is kept so the entry can be removed later.
                if(types.indexOf(new Integer(0)) != -1) {
                    selectedIndex = types.indexOf(new Integer(0));
                    measureType = BodyMeasurement.MeasurementType.HEIGHT;
                    MeasurementInputDialog measureInputDialog = new MeasurementInputDialog(hostActivity, measureType, 170, this);
                    measureInputDialog.show();
                } else if(types.indexOf(new Integer(1)) != -1){
                    selectedIndex = types.indexOf(new Integer(1));
                    measureType = BodyMeasurement.MeasurementType.WEIGHT;
                    // The weight picker starts at 0, the height picker at 170.
                    MeasurementInputDialog measureInputDialog = new MeasurementInputDialog(hostActivity, measureType, 0, this);
                    measureInputDialog.show();
                }
            }
        });
        // Each scroll button moves the list one step over 800 ms.
        scrollLeftButton.setOnClickListener(v -> {
            chartView.smoothScrollBy(-itemSpacing, 800);
        });
        scrollRightButton.setOnClickListener(v -> {
            chartView.smoothScrollBy(itemSpacing,800);
        });
        // Opens the height dialog, seeded with the current height.
        weightPanel.setOnClickListener(v -> showHeightDialog());
    }

    /**
     * Shows the index to one decimal in the default locale (23.456 becomes 23.5kg/m²), sets the
     * category text and marks that category in the adapter. R.array.bmi_categories needs at least
     * six entries, because the index can reach 5. The height panel is swapped for the weight
     * panel, which shows heightValue to two decimals.
     */
    private void renderBmi() {
        bmiValueText.setText(String.format("%.1f", bmiValue) + "kg/m\u00B2");
        bmiValueText.setTextSize(29);

        if (isTablet) {
            LinearLayout.LayoutParams bmiParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bmiParams.setMargins(0,0,0,10);
            bmiValueText.setLayoutParams(bmiParams);
        }

        String[] categories = getResources().getStringArray(R.array.bmi_categories);

        final int index = categoryIndexFor(bmiValue);

        // scroll the range list towards the current category once it is laid out
        chartView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {

                // Removed first, so the scroll runs only on the first layout change after this
                // render.
                chartView.removeOnLayoutChangeListener(this);

                // On tablets the list scrolls one step for category 3 and up. On phones, index 2
                // to 5 scrolls index - 1 steps, so index 4 scrolls 3 steps. Index 0 scrolls -2
                // steps and index 1 scrolls -3, moving the list back toward its start.
                if (columnCount == 6) {
                    if (index >= 3) {
                        chartView.smoothScrollBy(itemSpacing, 800);
                    }
                } else {
                    if (index - 1 > 0) {
                        chartView.smoothScrollBy((index - 1) * itemSpacing, 800);
                    } else {
                        chartView.smoothScrollBy((index * -1 - 2) * itemSpacing, 800);
                    }
                }

                if (!animationDone) {
                    fadeInChart();
                }

            }
        });

        adapter.setSelectedPosition(index);
        categoryText.setText(categories[index]);
        categoryText.setTextSize(15);
        heightPanel.setVisibility(View.GONE);
        weightPanel.setVisibility(View.VISIBLE);

        heightResultText.setText(String.format("%.2f", heightValue) + "cm");
    }

    /**
     * Sets animationDone before starting, then fades the list from transparent to opaque over 2
     * seconds; fill-after keeps it opaque afterwards.
     */
    private void fadeInChart() {

        animationDone = true;
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(2000);
        animation.setFillAfter(true);
        chartView.startAnimation(animation);
    }

    /**
     * Clearing animationDone lets a new view fade its list in again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        animationDone = false;

        if(chartLoader != null) {
            chartLoader.refresh();
        }

        if(measureSaver != null) {
            measureSaver.cancelRequests();
        }
    }

    /**
     * MeasurementInputDialog calls this with the chosen value. The measure is removed from the
     * missing list by position, through the int overload of remove, but only when selectedIndex is
     * in range and that entry is non-null. The dialog is not shown while the host is finishing.
     */
    @Override
    public void onMeasurementSelected(DatedValue measurement) {

        if (chartData != null && chartData.getMissingMeasures() != null && chartData.getMissingMeasures().size() > selectedIndex && chartData.getMissingMeasures().get(selectedIndex) != null) {
            chartData.getMissingMeasures().remove(selectedIndex);
        }

        if (!getActivity().isFinishing()) {
            progressDialog.show();
        }

        measureSaver.updateMeasurement(measurement, measureType, new LoadCallback<String>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onProgress(int percentage) {

            }

            @Override
            public void onError(ErrorResponse error) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Toast.makeText(hostActivity, getResources().getString(R.string.error_400_body), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String data) {

                // After a save, a weight that is still missing is asked for next. Height is not
                // checked here, since it is always asked first. When nothing is left missing,
                // stats reload so that the new index shows.
                if(chartData == null || chartData.getMissingMeasures() == null || chartData.getMissingMeasures().size() <= 0) {
                    loadChartData();
                } else {
                    List<Integer> types = chartData.getMissingMeasures();
                    if(types.indexOf(new Integer(1)) != -1) {
                        selectedIndex = types.indexOf(new Integer(1));
                        measureType = BodyMeasurement.MeasurementType.WEIGHT;
                        MeasurementInputDialog measureInputDialog = new MeasurementInputDialog(hostActivity, measureType, 0, BmiChartFragment.this);
                        measureInputDialog.show();
                    } else {
                        loadChartData();
                    }

                }

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * The listener hears onMeasurementChanged after a load that returns a positive index.
     */
    public void setResultListener(ChartDetailFragment.ChartDetailListener resultListener) {
        this.resultListener = resultListener;
    }
}
