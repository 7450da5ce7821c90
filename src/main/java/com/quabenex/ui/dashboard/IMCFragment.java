/*
 * Shows a body mass index screen: the height, weight and BMI from an AnthropometricIndicator, plus
 * a horizontal list of BMI categories that scrolls to and selects the category the BMI falls in.
 * Values come from the fragment arguments, from refresh, or from a server fetch in requestBmi, and
 * all land in the shared fields mHeight, mWeight and mBmi. Tapping the height or weight box opens
 * a BTInsertMeasureDialog with this fragment as its listener. onInsertButtonTouched saves the new
 * point through BodyMeasurementsManager, then re-fetches the indicator, which redraws the content
 * and notifies the data listener. updateContent uses mAdapter, and mAdapter is created only in the
 * first global layout callback set up by initAdapter.
 */
package com.quabenex.ui.dashboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.quabenex.R;
import com.quabenex.adapter.dashboard.IMCAdapter;
import com.quabenex.entity.dashboard.AnthropometricIndicator;
import com.quabenex.entity.dashboard.ChartMeasure;
import com.quabenex.entity.dashboard.ChartPointMeasure;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.dashboard.AnthropometricIndicatorManager;
import com.quabenex.manager.dashboard.BodyMeasurementsManager;
import com.quabenex.ui.custom.BTProgressDialog;
import com.quabenex.ui.dashboard.custom.BTInsertMeasureDialog;
import com.localytics.android.Localytics;

import java.math.BigDecimal;
import java.util.Locale;

import org.lucasr.twowayview.TwoWayView;

public class IMCFragment extends Fragment implements BTInsertMeasureDialog.OnInsertMeasureListener {

    /**
     * Bundle key under which newInstance stores the indicator and onCreate reads it back.
     */
    private static final String EXTRA_INDICATOR = "EXTRA_INDICATOR";
    IMCAdapter mAdapter;
    boolean mIsTablet;
    TwoWayView mListview;
    RelativeLayout mLeftArrow;
    RelativeLayout mRightArrow;
    TextView mTitleTextView;
    TextView mTitleDescriptionTextView;
    TextView mDescriptionTextView;
    TextView mHeightLabel;
    TextView mWeightLabel;
    TextView mHeightValue;
    TextView mWeightValue;
    ImageView heightMeasureImage;
    RelativeLayout mHeightRelativeLayout;
    RelativeLayout mWeightRelativeLayout;
    /**
     * Pixels moved by one arrow tap: one item width plus the remainder of the width split into
     * item slots.
     */
    int mScrollX;
    int mListviewWidth;
    /**
     * True once the fade-in has started; it is cleared when the view is destroyed and when a
     * measure dialog opens, so the next content update fades again.
     */
    boolean mAnimated;
    private AnthropometricIndicatorManager mAnthropometricManager;
    private AnthropometricIndicator mAnthropometricIndicator;
    private BodyMeasurementsManager mBodyMeasurementsManager;
    private BTProgressDialog mLoadingDialog;
    /**
     * Set by whichever measure box was tapped last; it is sent with the insert request and passed
     * to the data listener after a successful fetch.
     */
    private ChartMeasure.ChartType mChartType;
    private Activity mContext;
    /**
     * Item slots that fit across the list: 6 on tablets, 3 otherwise; used only to derive
     * mScrollX.
     */
    private int numberOfItensOnScreen;
    private View mView;
    /**
     * Zero means no BMI is known; updateContent is skipped while it stays zero.
     */
    private double mBmi = 0;
    private double mHeight = 0;
    private double mWeight = 0;
    /**
     * Never assigned in this class, so it stays 0 and onInsertButtonTouched always removes the
     * first missing measure.
     */
    private int indexOfMeasure;
    private MeasureChartsDetailFragment.OnDatasetChangedListener mDataUpdatedListener;

    public static IMCFragment newInstance(AnthropometricIndicator indicator){
        IMCFragment fragment = new IMCFragment();

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_INDICATOR, indicator);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both managers need the activity, so they are built here, before any view exists.
        mAnthropometricManager = new AnthropometricIndicatorManager(getActivity());
        mBodyMeasurementsManager = new BodyMeasurementsManager(getActivity());
        mAnthropometricIndicator = (AnthropometricIndicator) getArguments().getSerializable(EXTRA_INDICATOR);
        // Without an indicator the values stay zero, so the first layout only fades the list in
        // and selects no category.
        if(mAnthropometricIndicator != null){
            mHeight = mAnthropometricIndicator.getHeight();
            mWeight = mAnthropometricIndicator.getWeight();
            mBmi = mAnthropometricIndicator.getBmi();
        }else{
            mBmi = 0;
            mWeight = 0;
            mHeight = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Localytics.tagScreen("IMC");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_imc, container, false);
        mContext = getActivity();

        // The tablet flag must be read before loadUI and initAdapter, which both depend on it.
        mIsTablet = mContext.getResources().getBoolean(R.bool.is_tablet);

        if (mIsTablet) {
            numberOfItensOnScreen = 6;
        } else {
            numberOfItensOnScreen = 3;
        }

        mLoadingDialog = new BTProgressDialog(getActivity());
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // Cancelling the progress dialog, for example with back, drops pending requests from both
        // managers so no result arrives for a load the user abandoned.
        mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if(mAnthropometricManager != null){
                    mAnthropometricManager.cancelRequests();
                }
                if(mBodyMeasurementsManager != null){
                    mBodyMeasurementsManager.cancelRequests();
                }
            }
        });

        // Order matters: loadUI finds the views, which setListener, setFonts and initAdapter then
        // use.
        loadUI();
        setListener();
        setFonts();
        initAdapter();

        // Height and weight are shown only when positive, so a missing measure keeps the text from
        // the layout.
        if(mHeight > 0 && mHeightValue != null) {
            mHeightValue.setText(String.format(mContext.getResources().getString(R.string.cm_unit), mHeight));
        }

        if(mWeight > 0 && mWeightValue != null){
            mWeightValue.setText(String.format(mContext.getResources().getString(R.string.kg_unit), mWeight));
        }

        Utilities.GAUtils.sendScreenAnalyticsData(getActivity(), "Body Mass Index Screen");

        return mView;
    }

    @Override
    public void onDestroyView() {
        // Stops pending requests of both managers and closes a visible progress dialog before the
        // view is released.
        if(mAnthropometricManager != null){
            mAnthropometricManager.cancelRequests();
        }
        if(mBodyMeasurementsManager != null){
            mBodyMeasurementsManager.cancelRequests();
        }
        if(mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
        super.onDestroyView();
        mAnimated = false;
    }

    /**
     * Lets a parent push a newer indicator; a null indicator zeroes the stored values but leaves
     * the views unchanged.
     */
    public void refresh(AnthropometricIndicator indicator){
        if(indicator != null){
            mAnthropometricIndicator = indicator;
            mHeight = mAnthropometricIndicator.getHeight();
            mWeight = mAnthropometricIndicator.getWeight();
            mBmi = mAnthropometricIndicator.getBmi();
            // The category is redrawn only for a non-zero BMI; height and weight are still written
            // one by one below.
            if(mBmi != 0) {
                updateContent();
            }

            if(mHeight > 0 && mHeightValue != null) {
                mHeightValue.setText(String.format(mContext.getResources().getString(R.string.cm_unit), mHeight));
            }

            if(mWeight > 0 && mWeightValue != null){
                mWeightValue.setText(String.format(mContext.getResources().getString(R.string.kg_unit), mWeight));
            }
        }else{
            mBmi = 0;
            mWeight = 0;
            mHeight = 0;
        }
    }

    private void initAdapter(){
        // The list stays hidden until its width is known and the adapter is built in the layout
        // callback.
        mListview.setVisibility(View.INVISIBLE);
        mListview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the callback runs on the first layout pass only and the
                // adapter is not rebuilt.
                mListview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mListviewWidth = mListview.getWidth();

                // Example: width 1000 on a phone gives adjust 1000 % 3 = 1 and mScrollX 333 + 1 =
                // 334; on a tablet 1000 % 6 = 4 and mScrollX 166 + 4 = 170.
                int adjust = mListviewWidth % numberOfItensOnScreen;
                mScrollX = mListviewWidth / numberOfItensOnScreen + adjust;
                mAdapter = new IMCAdapter(mContext, mListviewWidth);

                mListview.setAdapter(mAdapter);

                // With a known BMI, updateContent selects the category and starts the fade itself;
                // otherwise the list is only refreshed and faded in.
                if(mBmi != 0) {
                    updateContent();
                }else{
                    mAdapter.notifyDataSetChanged();
                    animate();
                }
            }
        });
    }

    private void loadUI(){
        mTitleTextView = (TextView)mView.findViewById(R.id.body_mass_index_list_title_text_view);
        mTitleDescriptionTextView = (TextView)mView.findViewById(R.id.body_mass_index_list_title_description_text_view);
        mDescriptionTextView = (TextView)mView.findViewById(R.id.body_mass_index_list_description_text_view);
        mListview = (TwoWayView)mView.findViewById(R.id.body_mass_index_list_view);
        mLeftArrow = (RelativeLayout)mView.findViewById(R.id.body_mass_index_left_arrow);
        mRightArrow = (RelativeLayout)mView.findViewById(R.id.body_mass_index_right_arrow);
        mHeightRelativeLayout = (RelativeLayout)mView.findViewById(R.id.height_relative_layout);
        mWeightRelativeLayout = (RelativeLayout)mView.findViewById(R.id.weight_relative_layout);
        mHeightLabel = (TextView)mView.findViewById(R.id.height_label);
        mWeightLabel = (TextView)mView.findViewById(R.id.weight_label);
        mHeightValue = (TextView)mView.findViewById(R.id.height_value);
        mWeightValue = (TextView)mView.findViewById(R.id.weight_value);
        heightMeasureImage = (ImageView)mView.findViewById(R.id.height_measure_image);

        // Tablets show the top margin view and hide both arrows, since scrolling by arrow is only
        // offered on phones.
        if(mIsTablet){
            mView.findViewById(R.id.margin_top).setVisibility(View.VISIBLE);
            mLeftArrow.setVisibility(View.INVISIBLE);
            mRightArrow.setVisibility(View.INVISIBLE);
        }

    }

    private void setListener(){
        mLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls left by one slot over 800 ms; the right arrow mirrors this.
                mListview.smoothScrollBy(-mScrollX,800);
            }
        });

        mRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListview.smoothScrollBy(mScrollX,800);
            }
        });

        mHeightRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChartType = ChartMeasure.ChartType.HEIGHT;
                float currentValue;
                // With no stored height the dialog starts at 170 rather than 0; the weight dialog
                // starts at 70 the same way.
                if(mHeight == 0){
                    currentValue = 170;
                }else{
                    currentValue = (float) mHeight;
                }
                BTInsertMeasureDialog dialog = new BTInsertMeasureDialog(mContext, mChartType, currentValue, IMCFragment.this);
                dialog.show();
                // Cleared so the list fades in again when the saved measure's BMI is drawn.
                mAnimated = false;
            }
        });

        mWeightRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChartType = ChartMeasure.ChartType.WEIGHT;
                float currentValue;
                if(mWeight == 0){
                    currentValue = 70;
                }else{
                    currentValue = (float) mWeight;
                }
                BTInsertMeasureDialog dialog = new BTInsertMeasureDialog(mContext, mChartType, currentValue, IMCFragment.this);
                dialog.show();
                mAnimated = false;
            }
        });
    }

    private void setFonts(){
        Typeface exoTwoMedium = BTLiveApplication.Typefaces.get(getContext(), "Exo2-Medium.ttf");
        Typeface exoTwoRegular = BTLiveApplication.Typefaces.get(getContext(), "Exo2-Regular.ttf");
        Typeface exoTwoSemiBold = BTLiveApplication.Typefaces.get(getContext(), "Exo2-SemiBold.ttf");

        mTitleTextView.setTypeface(exoTwoMedium);
        mTitleDescriptionTextView.setTypeface(exoTwoSemiBold);
        mDescriptionTextView.setTypeface(exoTwoRegular);

        mHeightLabel.setTypeface(exoTwoSemiBold);
        mWeightLabel.setTypeface(exoTwoSemiBold);
        mHeightValue.setTypeface(exoTwoSemiBold);
        mWeightValue.setTypeface(exoTwoSemiBold);
    }

    private void updateContent(){
        // Guards against running after the fragment is detached, for example when a network result
        // arrives late.
        if(isAdded()) {
            // Locale.ROOT keeps the BMI's decimal separator the same on every device, unlike the
            // height and weight strings, which use the default locale.
            mTitleTextView.setText(String.format(Locale.ROOT, mContext.getResources().getString(R.string.imc_unit), mBmi));
            mTitleTextView.setTypeface(BTLiveApplication.Typefaces.get(getContext(), "Exo2-SemiBoldItalic.ttf"));
            mTitleTextView.setTextSize(25);
            mTitleTextView.setTextColor(mContext.getResources().getColor(R.color.title_blue));

            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            textLayoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.imc_title_value_margin_left),
                    (int) mContext.getResources().getDimension(R.dimen.imc_title_value_margin_top),
                    (int) mContext.getResources().getDimension(R.dimen.imc_title_value_margin_right),
                    (int) mContext.getResources().getDimension(R.dimen.imc_title_value_margin_bottom));

            mTitleTextView.setLayoutParams(textLayoutParams);

            // On tablets these margins replace the ones just set.
            if(mIsTablet){
                LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                titleTextParams.setMargins(0,0,0, Utilities.convertDpToPixels(10, mContext));
                mTitleTextView.setLayoutParams(titleTextParams);
            }

            String [] arrayDescription = getResources().getStringArray(R.array.body_mass_index_array);
            // The same index picks the description text, the list position to scroll to and the
            // adapter's selected item.
            final int index = bmiRange(mBmi);
            mListview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // One-shot listener: it scrolls after the next layout, when the list has its
                    // size, and then removes itself so later layouts do not scroll again.
                    mListview.removeOnLayoutChangeListener(this);
                    mListview.smoothScrollToPosition(index);
                    if(!mAnimated){
                        animate();
                    }
                }
            });

            mTitleDescriptionTextView.setText(arrayDescription[index]);
            mTitleDescriptionTextView.setTypeface(BTLiveApplication.Typefaces.get(getContext(), "Exo2-SemiBold.ttf"));
            mTitleDescriptionTextView.setTextSize(15);
            mTitleDescriptionTextView.setVisibility(View.VISIBLE);

            mHeightValue.setText(String.format(mContext.getResources().getString(R.string.cm_unit), mHeight));
            mWeightValue.setText(String.format(mContext.getResources().getString(R.string.kg_unit), mWeight));

            // updateContent relies on mAdapter, which exists only after initAdapter's first layout
            // callback has run.
            mAdapter.setSelectedPosition(index);
        }
    }

    /**
     * Shows the progress dialog and fetches the current indicator; the dialog is dismissed in both
     * success and error paths.
     */
    private void requestBmi(){
        mLoadingDialog.show();
        mAnthropometricManager.retrieveAnthropometricIndicator(new OperationListener<AnthropometricIndicator>() {
            @Override
            public void onSuccess(AnthropometricIndicator result) {
                // A null result leaves every field and view as it was and only closes the dialog.
                if(result != null){
                    mAnthropometricIndicator = result;

                    mHeight = result.getHeight();
                    if(mHeight > 0) {
                        mHeightValue.setText(String.format(mContext.getResources().getString(R.string.cm_unit), mHeight));
                    }

                    mWeight = result.getWeight();
                    if(mWeight > 0){
                        mWeightValue.setText(String.format(mContext.getResources().getString(R.string.kg_unit), mWeight));
                    }

                    // Only a positive BMI redraws the content and notifies the listener, passing
                    // the chart type of the last measure dialog; otherwise the list just fades in.
                    if(result.getBmi() > 0) {
                        mBmi = result.getBmi();
                        updateContent();
                        if(mDataUpdatedListener != null){
                            mDataUpdatedListener.onUpdateMeasures(mChartType);
                        }
                    }else{
                        animate();
                    }

                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(OperationError error) {
                mLoadingDialog.dismiss();
                // On failure the list still fades in so the screen does not stay blank, and a
                // connection error toast is shown.
                animate();
                Toast.makeText(mContext, getResources().getString(R.string.error_no_connection_available_training_programs), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onProgressUpdate(int progress) {

            }
        });
    }

    // Maps the BMI, rounded to one decimal, to its category index in body_mass_index_array
    private int bmiRange(double bmi){
        // Rounding to one decimal with HALF_UP first means a BMI of 24.96 becomes 25.0, which is
        // above 24.95 and maps to 2, while 24.94 becomes 24.9 and maps to 1; likewise 18.46
        // becomes 18.5 and maps to 1.
        Double d = new Double(bmi);
        BigDecimal bd = new BigDecimal(d.doubleValue());
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        d = bd.doubleValue();

        Double LOW_UPPER = 18.5;
        Double NORMAL_LOWER = 18.5;
        Double NORMAL_UPPER = 24.95;
        Double OVER_LOWER = 24.95;
        Double OVER_UPPER = 29.95;
        Double OVER1_LOWER = 29.95;
        Double OVER1_UPPER = 34.95;
        Double OVER2_LOWER = 34.95;
        Double OVER2_UPPER = 39.95;
        Double OVER3_LOWER = 39.95;

        // Rounded values never equal the .95 bounds, so each band starts at the next tenth; 40.0
        // and above give 5.
        if(d < LOW_UPPER && d >= 0){
            return 0;
        }else if(d >= NORMAL_LOWER && d <= NORMAL_UPPER){
            return 1;
        }else if(d > OVER_LOWER && d <= OVER_UPPER){
            return 2;
        }else if(d > OVER1_LOWER && d <= OVER1_UPPER){
            return 3;
        }else if(d > OVER2_LOWER && d <= OVER2_UPPER){
            return 4;
        }else if(d > OVER3_LOWER){
            return 5;
        }

        // Reached only for a negative BMI, which is put in the first category.
        return 0;
    }

    /**
     * Setters write only the fields; nothing on screen changes until refresh, updateContent or a
     * fetch runs.
     */
    public void setBmi(double bmi){
        mBmi = bmi;
    }

    public void setHeight(double height){
        mHeight = height;
    }

    /**
     * Fades the list from invisible to fully shown over two seconds and keeps the end state
     * through setFillAfter.
     */
    private void animate(){
        mAnimated = true;
        AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setDuration(2000);
        animation1.setFillAfter(true);
        mListview.startAnimation(animation1);
    }

    @Override
    public void onInsertButtonTouched(ChartPointMeasure point) {
        // Every check must pass before removal, so a null or too short missing-measure list is
        // left untouched.
        if(mAnthropometricIndicator != null && mAnthropometricIndicator.getMissingMeasure() != null && mAnthropometricIndicator.getMissingMeasure().size() > indexOfMeasure && mAnthropometricIndicator.getMissingMeasure().get(indexOfMeasure) != null){
            mAnthropometricIndicator.getMissingMeasure().remove(indexOfMeasure);
        }

        // The progress dialog is not shown if the activity is finishing, since it needs a live
        // window.
        if (!getActivity().isFinishing()) {
            mLoadingDialog.show();
        }
        mBodyMeasurementsManager.insertMeasure(point, mChartType, new OperationListener<String>() {
            @Override
            public void onSuccess(String operation) {
                // After the measure is stored, the indicator is fetched again so height, weight
                // and BMI reflect the new value.
                requestBmi();
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(OperationError operationError) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                Toast.makeText(mContext, getResources().getString(R.string.error_no_connection_available_training_programs), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressUpdate(int progress) {

            }
        });
    }

    /**
     * The listener is told about new measures only after a successful fetch with a positive BMI.
     */
    public void setDataUpdatedListener(MeasureChartsDetailFragment.OnDatasetChangedListener listener){
        mDataUpdatedListener = listener;
    }

}
