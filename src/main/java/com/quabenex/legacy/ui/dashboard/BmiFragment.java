/*
 * Shows a body-mass-index panel: the BMI value with its category label, a horizontal strip of
 * category items with the current one selected, and height and weight buttons. The values come
 * from the serialized BodyMetrics passed to newInstance. Tapping a button opens a
 * MeasurementInputDialog with this fragment as its listener. A chosen value is saved through
 * BodyMeasurementsManager, and the stats are then reloaded through BodyStatsManager, which
 * refreshes the labels and reports the edited type to the listener. The strip gets its adapter
 * only after the first layout pass gives it a width. The hasAnimated flag decides whether a later
 * selection replays the fade-in.
 */
package com.quabenex.legacy.ui.dashboard;

import com.quabenex.R;

import app.ui.picker.MeasurementInputDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.chart.pager.SelectableArrayAdapter;
import app.legacy.util.UnitConverter;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.tracking.BodyMeasurement;
import app.tracking.BodyMetrics;
import app.tracking.DatedValue;
import app.ui.LoadingDialog;
import manager.BodyMeasurementsManager;
import manager.BodyStatsManager;

import java.math.BigDecimal;
import java.util.Locale;

import org.lucasr.twowayview.TwoWayView;

public class BmiFragment extends Fragment implements MeasurementInputDialog.OnMeasurementSelectedListener {

    private ChartDetailFragment.ChartDetailListener listener;
    /**
     * Zero in bmi, height and weight means no value yet: refreshValues leaves those labels alone
     * and setupLayout skips displayBmi.
     */
    private double bmi = 0;
    private double height = 0;
    private double weight = 0;
    /**
     * Number of strip items per row width: 6 on tablets and 3 otherwise, set in onCreateView and
     * used in setupLayout.
     */
    private int columns;
    private String unitLabel;
    SelectableArrayAdapter adapter;
    TextView bmiValueText;
    TextView unitText;
    TextView categoryText;
    TwoWayView rangeList;
    RelativeLayout heightButton;
    RelativeLayout weightButton;
    TextView heightTitle;
    TextView weightTitle;
    TextView heightValue;
    TextView weightValue;
    /**
     * Set by playFadeIn and cleared by the buttons and onDestroyView, so the layout listener in
     * displayBmi fades the strip in once per edit.
     */
    boolean hasAnimated;
    boolean isTablet;
    ImageView icon;
    int listWidth;
    int itemWidth;
    private LoadingDialog progressDialog;
    private BodyStatsManager indicatorRepository;
    private BodyMeasurementsManager measurementRepository;
    /**
     * Measurement type being edited. It is set by the click listeners before the dialog opens,
     * then used by the save and by the listener call in loadIndicator.
     */
    private BodyMeasurement.MeasurementType editType;
    private BodyMetrics indicator;
    private View rootView;
    private Activity activity;
    private int editIndex;

    /**
     * The indicator is stored under "EXTRA_INDICATOR", the key onCreate reads back, so the
     * fragment should be built here rather than with the bare constructor.
     */
    public static BmiFragment newInstance(BodyMetrics indicator ) {
        BmiFragment fragment = new BmiFragment();

        Bundle args = new Bundle();
        args.putSerializable("EXTRA_INDICATOR", indicator);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The managers are created before any view exists, so the dialog's cancel listener and
        // onDestroyView can reach them.
        indicatorRepository = new BodyStatsManager(getActivity());
        measurementRepository = new BodyMeasurementsManager(getActivity());

        Bundle args = getArguments();
        // Without arguments getArguments returns null and this line throws, which is why
        // construction goes through newInstance.
        indicator =  (BodyMetrics)args.getSerializable("EXTRA_INDICATOR");

        // Copies the three values from the indicator; with no indicator all three stay 0, which
        // leaves the labels untouched.
        if( indicator != null ) {
            height = indicator.getWeight();
            weight = indicator.getFat();
            bmi = indicator.getBmi();
        }
        else {
            bmi = 0;
            weight = 0;
            height = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) {
        rootView = i.inflate(R.layout.fragment_body_stats, c, false);
        activity = getActivity();

        unitLabel = UnitConverter.getUnitName(activity, BodyMeasurement.MeasurementType.WEIGHT.getKey());
        isTablet = activity.getResources().getBoolean(R.bool.isTablet);
        if( isTablet ) {
            columns = 6;
        }
        else {
            columns = 3;
        }

        // Touching outside the dialog does not close it, but a back-press cancel does; the cancel
        // refreshes the stats manager and drops pending measurement requests.
        progressDialog = new LoadingDialog((Activity) getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener((r)-> {
            if( indicatorRepository != null ) {
                indicatorRepository.refresh();
            }

            if( measurementRepository != null ) {
                measurementRepository.cancelRequests();
            }
        });

        // find and bind the views
        bindViews();
        // bindViews must run first, because the listeners, setupLayout and refreshValues all
        // dereference the view fields it fills.
        setupClickListeners();

        setupLayout();

        refreshValues();

        return rootView;
    }

    /**
     * Writes only positive values. Weight is converted to the display unit and followed by a space
     * and unitLabel, so a converted 70 shows as "70.0" plus the label.
     */
    private void refreshValues(){
        if(height > 0) {
            heightValue.setText(UnitConverter.formatHeight(activity, (float) height));
       }

        // Weight
        if(weight > 0) {
            float displayVal = UnitConverter.convertForDisplay(activity, (float) weight, BodyMeasurement.MeasurementType.WEIGHT.getKey());
            weightValue.setText(String.valueOf(displayVal) + " " + unitLabel);
        }
    }

    /**
     * Shows the dialog and asks the stats manager to recompute. Success copies the new values in;
     * a BMI above 0 is displayed and the listener is told the edited type. A BMI of 0 only replays
     * the fade-in. A null result just closes the dialog.
     */
    private void loadIndicator(){
        progressDialog.show();

        indicatorRepository.computeStats( new LoadCallback() {
            @Override
            public void onSuccess(Object data) {
                onStatsLoaded((BodyMetrics) data);
            }

            public void onStatsLoaded(BodyMetrics data) {
                if( data != null ) {
                    indicator = data;
                    height = data.getWeight();
                    weight = data.getFat();
                    refreshValues();
                    if( data.getBmi() > 0 ) {
                        bmi = data.getBmi();
                        displayBmi();
                        if (listener != null) {
                            listener.onMeasurementChanged( editType );
                        }
                    } else {
                        playFadeIn();
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void onError(ErrorResponse error) {
                // On failure the stored values are kept, the strip fades in again and a short
                // toast is shown.
                progressDialog.dismiss();
                playFadeIn();
                Toast.makeText(activity, activity.getResources().getString( R.string.error_no_connection_available_training_programs), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * An unset height opens the picker at 170 and an unset weight at 70. Otherwise the picker
     * starts at the stored value, cast to float. Clearing hasAnimated lets the next displayBmi
     * replay the fade-in.
     */
    private void setupClickListeners(){
        heightButton.setOnClickListener(view -> {
            editType = BodyMeasurement.MeasurementType.HEIGHT;
            float value = height==0?170:(float)height;
            MeasurementInputDialog dialog = new MeasurementInputDialog(activity, editType, value, BmiFragment.this);
            dialog.show();
            hasAnimated = false;
        } );

        weightButton.setOnClickListener(view -> {
            editType = BodyMeasurement.MeasurementType.WEIGHT;
            float value = weight==0?70:(float)weight;
            MeasurementInputDialog dialog = new MeasurementInputDialog(activity, editType, value, BmiFragment.this);
            dialog.show();
            hasAnimated = false;
        } );
    }

    /**
     * Runs from the stats callback as well as from layout, so the isAdded check stops it from
     * reaching resources after the fragment has been detached.
     */
    private void displayBmi(){
        if( !isAdded()) {
            return;
        }

        // Locale.ROOT keeps the decimal separator a dot on every device locale.
        bmiValueText.setText(String.format(Locale.ROOT, activity.getResources().getString( R.string.bmi_valid_output_format), bmi));
        bmiValueText.setTextSize(25);
        bmiValueText.setTextColor(activity.getResources().getColor(R.color.bmi_color));

        //Adjust font size and margins on displayed value
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(
                (int) activity.getResources().getDimension(R.dimen.twenty_dp),
                (int) activity.getResources().getDimension(R.dimen.twentytwo_dp),
                (int) activity.getResources().getDimension(R.dimen.twentyfour_dp),
                (int) activity.getResources().getDimension(R.dimen.sixteen_dp));
        bmiValueText.setLayoutParams(params);

        // The category array is indexed by categoryIndex, so it needs at least six entries (0 to
        // 5).
        String[] bmiCategories = getResources().getStringArray( R.array.bmi_categories );

        int index = categoryIndex(bmi);
        // The selection waits for the next layout pass, so item sizes exist before it is applied.
        // The listener removes itself so it runs only once per call.
        rangeList.addOnLayoutChangeListener( new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb ) {
                rangeList.removeOnLayoutChangeListener( this );
                rangeList.setSelection( index );
                if( !hasAnimated ) {
                    playFadeIn();
                }
            }
        } );

        unitText.setText( bmiCategories [index] );
        unitText.setTextSize(15);
        unitText.setVisibility(View.VISIBLE);

        // Display values
        refreshValues();

        // adapter is null until setupLayout's first layout pass, so the highlighted position is
        // set only once the strip has one.
        if( adapter != null ) {
            adapter.setSelectedPosition( index );
        }
    }

    /**
     * Sets hasAnimated first so a pending layout listener does not start a second fade. The strip
     * goes from transparent to opaque over 2000 ms, and fillAfter keeps it opaque when the
     * animation ends.
     */
    private void playFadeIn(){
        hasAnimated = true;
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f,1f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setFillAfter(true);
        rangeList.startAnimation(alphaAnimation);
    }

    /**
     * Rounds to one decimal, then maps to indices 0 to 5 in the same order as the categories
     * array. For example, 24.96 rounds to 25.0, which is above 24.95, so the index is 2, and 18.46
     * rounds to 18.5, giving 1. A negative value matches no branch and stays at 0.
     */
    private int categoryIndex( double bmi ) {
        int iPos = 0;
        Double d = new Double(bmi);
        // ROUND_HALF_UP applies to the exact binary value of the double, so the rounded result can
        // end just below a .95 threshold.
        bmi = (new BigDecimal(d.doubleValue()).setScale(1, BigDecimal.ROUND_HALF_UP)).doubleValue();
        if( bmi < 18.5 && bmi >= 0 ) {//"Underweight" "<18.5"
            iPos = 0;
        }
        else if( bmi >= 18.5 && bmi <= 24.95 ) {//"Normal" "18.5 to 24.9"
            iPos = 1;
        }
        else if( bmi > 24.95 && bmi <= 29.95 ) {//"Overweight" "25.0 to 29.9"
            iPos = 2;
        }
        else if( bmi > 29.95 && bmi <= 34.95 ) { //"Obese Class I" "30 to 34.9"
            iPos = 3;
        }
        else if( bmi > 34.95 && bmi <= 39.95 ) { // "Obese Class II" "35 to 39.9"
            iPos = 4;
        }
        else if( bmi > 39.95 ) { //"Obese Class III" ">= 40"
            iPos = 5;
        }
        return iPos;
    }

    /**
     * The strip is hidden and waits for its first global layout, because the adapter needs the
     * measured width. The listener removes itself, so this setup runs once per view.
     */
    private void setupLayout() {
        rangeList.setVisibility(View.INVISIBLE);
        rangeList.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rangeList.getViewTreeObserver().removeGlobalOnLayoutListener( this );

                listWidth = rangeList.getWidth();
                // For example, a width of 1000 with 3 columns gives 333 + 1 = 334.
                int leftover = listWidth % columns;
                itemWidth = listWidth / columns + leftover;

                // Setup adapter
                adapter = new SelectableArrayAdapter( activity, listWidth );
                rangeList.setAdapter(adapter);

                // With no BMI the strip is filled empty and faded in; otherwise displayBmi selects
                // the category and fades it in.
                if( bmi != 0 ) {
                    displayBmi();
                }
                else {
                    adapter.notifyDataSetChanged();
                    playFadeIn();
                }
            }
        } );
    }

    private void bindViews(){
        bmiValueText  = rootView.findViewById( R.id.tvBmiValue );
        unitText  = rootView.findViewById( R.id.tvUnit);
        categoryText  = rootView.findViewById( R.id.tvCategoryText );
        rangeList  = rootView.findViewById( R.id.twoWayView );
        heightButton  = rootView.findViewById( R.id.heightBtn );
        weightButton = rootView.findViewById( R.id.weightBtn );
        heightTitle  = rootView.findViewById( R.id.heightTitle );
        weightTitle  = rootView.findViewById( R.id.weightTitle );
        heightValue  = rootView.findViewById( R.id.heightValue );
        weightValue  = rootView.findViewById( R.id.weightValue );
        icon = rootView.findViewById( R.id.bmiIcon );
    }

    public void setListener(ChartDetailFragment.ChartDetailListener listener) {
        this.listener = listener;
    }

    /**
     * The dialog calls this with the picked value. The value is saved under editType, and a
     * successful save reloads the stats so the BMI is recomputed from it.
     */
    @Override
    public void onMeasurementSelected( DatedValue value) {
        // Remove from empty measures
        if(indicator != null && indicator.getMissingMeasures() != null &&
                indicator.getMissingMeasures().size() > editIndex &&
                indicator.getMissingMeasures().get(editIndex) != null) {
            indicator.getMissingMeasures().remove(editIndex);
        }

        // The dialog is not shown on a finishing activity, where showing a window could fail.
        if( !getActivity().isFinishing()) {
            progressDialog.show();
        }

        measurementRepository.updateMeasurement(value, editType, new LoadCallback() {
            @Override
            public void onSuccess(Object data) {
                onSaved((String) data);
            }

            public void onSaved(String result) {
                // loadIndicator opens the dialog again for the stats request, and the check below
                // closes whichever dialog is showing when the save returns.
                loadIndicator();

                if( progressDialog != null && progressDialog.isShowing() ) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(ErrorResponse error) {
                if( progressDialog != null && progressDialog.isShowing() ) {
                    progressDialog.dismiss();
                }
                Toast.makeText(activity, activity.getResources().getString( R.string.error_no_connection_available_training_programs), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * called when the Fragment's view is destroyed
     */
    @Override
    public void onDestroyView() {
        // Stops manager work before the view goes away, so no callback writes into views that are
        // being torn down.
        if( indicatorRepository != null ) {
            indicatorRepository.refresh();
        }
        if( measurementRepository != null ) {
            measurementRepository.cancelRequests();
        }
        if( progressDialog != null && progressDialog.isShowing() ) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
        hasAnimated = false;//this flag is required for the animation - set back to false when view is destroyed
    }
}
