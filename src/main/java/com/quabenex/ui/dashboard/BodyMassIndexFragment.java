/*
 * Shows the user's body mass index as a figure, a category description and a horizontally
 * scrolling list of categories, and lets the user enter missing height or weight measures. After
 * the first layout, the list width sets the scroll step and the adapter is created. The BMI from
 * the arguments is shown directly, or fetched from the server when it is 0. A fetch stores the
 * returned indicator, whose missing-measure list decides whether the main button opens height or
 * weight entry dialogs or asks for a new BMI. Each inserted measure either chains to the next
 * missing one or triggers a fresh fetch.
 */
package com.quabenex.ui.dashboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quabenex.R;
import com.quabenex.adapter.dashboard.BodyMassIndexAdapter;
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

import java.math.BigDecimal;
import java.util.List;

import org.lucasr.twowayview.TwoWayView;

public class BodyMassIndexFragment extends Fragment implements BTInsertMeasureDialog.OnInsertMeasureListener {


    /**
     * Argument keys written by newInstance and read back in onCreate; a stored value of 0 means
     * unknown and leads initAdapter to fetch the BMI instead.
     */
    public static final String EXTRA_BMI = "EXTRA_BMI";
    public static final String EXTRA_HEIGHT = "EXTRA_HEIGHT";

    TextView mTitleTextView;
    TextView mTitleDescriptionTextView;
    LinearLayout mButtonLinearLayout;
    TextView mTextButtonTextView;
    TextView mDescriptionTextView;
    TwoWayView mListview;
    ImageView mLeftArrow;
    ImageView mRightArrow;
    ImageView heightMeasureImage;
    TextView heightLabel;
    LinearLayout mInsertHeightButton;
    TextView currentHeightTextView;



    private View mView;
    private Activity mContext;

    BodyMassIndexAdapter mAdapter;

    private double mBmi;
    private double mHeight;

    boolean mIsTablet;
    /**
     * How many category items fit across the list: 6 on tablets, 3 on phones; it drives both the
     * scroll step and the auto-scroll rule in updateContent.
     */
    private int numberOfItensOnScreen;

    /**
     * Scroll distance for one item, computed once the list has a measured width; used by the arrow
     * buttons and the auto-scroll in updateContent.
     */
    int mScrollX;
    int mListviewWidth;
    /**
     * Set once the list has faded in, so later content updates skip the fade; cleared when the
     * view is destroyed or a height dialog opens, so the next update fades again.
     */
    boolean mAnimated;

    /**
     * Position in the indicator's missing-measure list of the measure the open dialog is for;
     * onInsertButtonTouched removes the entry at this position.
     */
    private int indexOfMeasure;
    /**
     * Kind of measure being entered; passed to the insert request and to the dataset listener
     * after a successful refresh.
     */
    private ChartMeasure.ChartType mChartType;
    private MeasureChartsDetailFragment.OnDatasetChangedListener mDataUpdatedListener;



    private AnthropometricIndicatorManager mAnthropometricManager;
    private BodyMeasurementsManager mBodyMeasurementsManager;
    private AnthropometricIndicator mAnthropometricIndicator;

    private BTProgressDialog mLoadingDialog;

    /**
     * The values are stored as arguments so they survive fragment recreation; pass 0 for either
     * one when it is not known.
     */
    public static BodyMassIndexFragment newInstance(double bmi, double height) {
        BodyMassIndexFragment fragment = new BodyMassIndexFragment();
        Bundle args = new Bundle();

        args.putDouble(EXTRA_BMI, bmi);
        args.putDouble(EXTRA_HEIGHT, height);
        fragment.setArguments(args);
        return fragment;
    }

    public BodyMassIndexFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both managers live for the whole fragment and have their requests cancelled when the
        // view is destroyed or the loading dialog is cancelled.
        mAnthropometricManager = new AnthropometricIndicatorManager(getActivity());
        mBodyMeasurementsManager = new BodyMeasurementsManager(getActivity());
        // Replaces anything set earlier through setBmi or setHeight, so those setters only have
        // lasting effect after onCreate.
        mBmi = getArguments().getDouble(EXTRA_BMI, 0);

        mHeight = getArguments().getDouble(EXTRA_HEIGHT, 0);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_body_mass_index, container, false);
        mContext = getActivity();
        mIsTablet = mContext.getResources().getBoolean(R.bool.is_tablet);
        if(mIsTablet){
            numberOfItensOnScreen = 6;
        } else {
            numberOfItensOnScreen = 3;
        }

        // The dialog can be cancelled with back but not by touching outside; cancelling it aborts
        // pending requests of both managers, so no callback updates the screen afterwards.
        mLoadingDialog = new BTProgressDialog(getActivity());
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (mAnthropometricManager != null) {
                    mAnthropometricManager.cancelRequests();
                }

                if (mBodyMeasurementsManager != null) {
                    mBodyMeasurementsManager.cancelRequests();
                }
            }
        });

        // Order matters: loadUI must fill the view fields before setListener and setFonts use
        // them, and initAdapter needs the list view.
        loadUI();
        setListener();
        setFonts();

        initAdapter();
        Utilities.GAUtils.sendScreenAnalyticsData(getActivity(), "Body Mass Index Screen");

        return mView;
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled before the view goes away so their callbacks do not touch
        // views or show dialogs for a dead view.
        if (mAnthropometricManager != null) {
            mAnthropometricManager.cancelRequests();
        }
        if (mBodyMeasurementsManager != null) {
            mBodyMeasurementsManager.cancelRequests();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroyView();
        // Cleared so a recreated view fades the list in again.
        mAnimated = false;

    }

    /**
     * Width is only known after layout, so the adapter is built in a one-shot global layout
     * listener; the listener removes itself first so later layouts do not rebuild the adapter.
     */
    private void initAdapter() {
        mListview.setVisibility(View.INVISIBLE);
        mListview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mListview.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                mListviewWidth = mListview.getWidth();
                // The remainder is added to one item width; e.g. width 1000 on a phone gives 1000
                // % 3 = 1 and a step of 333 + 1 = 334, on a tablet 1000 % 6 = 4 and 166 + 4 = 170.
                int remainder = mListviewWidth % numberOfItensOnScreen;
                mScrollX = mListviewWidth / numberOfItensOnScreen + remainder;

                mAdapter = new com.quabenex.adapter.dashboard.BodyMassIndexAdapter(mContext, mListviewWidth);
                mListview.setAdapter(mAdapter);

                // Because this runs after the adapter exists, updateContent and the fetch path can
                // rely on mAdapter being set.
                if (mBmi != 0) {
                    updateContent();
                } else {
                    requestBmi();
                }


            }
        });
    }

    private void loadUI() {
        mTitleTextView = (TextView) mView.findViewById(R.id.body_mass_index_list_title_text_view);
        mTitleDescriptionTextView = (TextView) mView.findViewById(R.id.body_mass_index_list_title_description_text_view);
        mButtonLinearLayout = (LinearLayout) mView.findViewById(R.id.body_mass_index_list_button_linear_layout);
        mInsertHeightButton = (LinearLayout) mView.findViewById(R.id.add_height_layout);
        mTextButtonTextView = (TextView) mView.findViewById(R.id.body_mass_index_list_button_text_text_view);
        mDescriptionTextView = (TextView) mView.findViewById(R.id.body_mass_index_list_description_text_view);
        mListview = (TwoWayView) mView.findViewById(R.id.body_mass_index_list_view);
        mLeftArrow = (ImageView) mView.findViewById(R.id.body_mass_index_left_arrow);
        mRightArrow = (ImageView) mView.findViewById(R.id.body_mass_index_right_arrow);
        heightMeasureImage = (ImageView) mView.findViewById(R.id.height_measure_image);
        heightLabel = (TextView) mView.findViewById(R.id.height_label);
        currentHeightTextView = (TextView) mView.findViewById(R.id.current_height_text_view);

        // On tablets all six categories fit on screen, so the arrows are not shown.
        if (mIsTablet) {
            mLeftArrow.setVisibility(View.INVISIBLE);
            mRightArrow.setVisibility(View.INVISIBLE);
        }
    }

    private void setListener() {

        // The main button works on the indicator from the last fetch: while it lists missing
        // measures, code 0 (height) takes priority over code 1 (weight); with no indicator or an
        // empty list it asks the server for a new BMI.
        mButtonLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Trigger insert measure
                if (mAnthropometricIndicator != null && mAnthropometricIndicator.getMissingMeasure() != null && mAnthropometricIndicator.getMissingMeasure().size() > 0) {
                    List<Integer> missingMeasures = mAnthropometricIndicator.getMissingMeasure();


                    if (missingMeasures.indexOf(new Integer(0)) != -1) {
                        indexOfMeasure = missingMeasures.indexOf(new Integer(0));
                        mChartType = ChartMeasure.ChartType.HEIGHT;
                        // Height dialog starts at 170, weight at 0.
                        BTInsertMeasureDialog dialog = new BTInsertMeasureDialog(mContext, mChartType, 170, BodyMassIndexFragment.this);
                        dialog.show();

                    } else if (missingMeasures.indexOf(new Integer(1)) != -1) {
                        indexOfMeasure = missingMeasures.indexOf(new Integer(1));
                        mChartType = ChartMeasure.ChartType.WEIGHT;
                        BTInsertMeasureDialog dialog = new BTInsertMeasureDialog(mContext, mChartType, 0, BodyMassIndexFragment.this);
                        dialog.show();
                    }

                } else {
                    //Calculate new bmi
                    requestBmi();
                }
            }
        });

        mLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both arrows move the list by one item step over 800 ms.
                mListview.smoothScrollBy(-mScrollX, 800);
            }
        });

        mRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListview.smoothScrollBy(mScrollX, 800);
            }
        });

        mInsertHeightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertHeightMeasureTouched();
            }
        });


    }

    private void setFonts() {
        mTextButtonTextView.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-SemiBold.otf"));
        mDescriptionTextView.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Roboto-Regular.ttf"));
        heightLabel.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Medium.ttf"));
        heightLabel.setTextColor(getResources().getColor(R.color.dashboard_measure_orange));
        // Upper-cases the label text already taken from the layout.
        heightLabel.setText(heightLabel.getText().toString().toUpperCase());
        currentHeightTextView.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Medium.ttf"));



    }

    /**
     * Needs mAdapter and mScrollX to be set, so it is only reached after initAdapter's layout
     * callback; it shows mBmi to one decimal, selects and describes its category, hides the main
     * button and shows the current height.
     */
    private void updateContent() {
        mTitleTextView.setText(String.format("%.1f", mBmi) + "kg/m²");
        mTitleTextView.setTypeface(BTLiveApplication.Typefaces.get(mContext,
                "Exo-Medium.ttf"));
        mTitleTextView.setTextSize(29);

        if (mIsTablet) {
            LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            titleTextParams.setMargins(0, 0, 0, 10);
            mTitleTextView.setLayoutParams(titleTextParams);

        }


        // Indexed by bmiRange, so the array needs at least six entries.
        String[] arrayDescription = getResources().getStringArray(R.array.body_mass_index_array);

        final int index = bmiRange(mBmi);

        // The scroll waits for the next layout change of the list so it happens after the adapter
        // redraws with the new selection; the listener removes itself so it fires once.
        mListview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mListview.removeOnLayoutChangeListener(this);
                if (numberOfItensOnScreen == 6) {

                    // Tablet: categories 3 to 5 are brought in by one step.
                    if (index >= 3) {
                        mListview.smoothScrollBy(mScrollX, 800);

                    }
                } else {
                    // Phone: for index 2 or more the list moves index - 1 steps right, e.g. index
                    // 4 gives 3 steps; index 0 gives -2 steps and index 1 gives -3 steps, moving
                    // toward the start.
                    if (index - 1 > 0) {
                        mListview.smoothScrollBy(mScrollX * (index - 1), 800);

                    } else {
                        mListview.smoothScrollBy(mScrollX * (index * -1 - 2), 800);
                    }
                }

                if (!mAnimated) {
                    animate();
                }
            }
        });

        mAdapter.setSelectedPosition(index);
        mTitleDescriptionTextView.setText(arrayDescription[index]);
        mTitleDescriptionTextView.setTypeface(BTLiveApplication.Typefaces.get(mContext,
                "Exo-Medium.ttf"));
        mTitleDescriptionTextView.setTextSize(15);

        mButtonLinearLayout.setVisibility(View.GONE);
        mInsertHeightButton.setVisibility(View.VISIBLE);

        // Height goes out with two decimals in the default locale, then "cm".
        currentHeightTextView.setText(String.format("%.2f",mHeight) + "cm");


    }

    /**
     * Resets the list to its start, shows the loading dialog and fetches the indicator. Only a
     * positive BMI refreshes the content and notifies the dataset listener; otherwise the list
     * just fades in with the main button still visible.
     */
    private void requestBmi() {

        mListview.scrollTo(0, 0);

        mLoadingDialog.show();
        // Get Anthropometry Indicator
        mAnthropometricManager.retrieveAnthropometricIndicator(new OperationListener<AnthropometricIndicator>() {
            @Override
            public void onSuccess(AnthropometricIndicator result) {
                if (result != null) {
                    mAnthropometricIndicator = result;
                    if (result.getBmi() > 0) {
                        // Height is taken from the same result so the shown height matches the
                        // BMI.
                        mBmi = result.getBmi();
                        mHeight = result.getHeight();

                        updateContent();
                        if(mDataUpdatedListener != null){
                            // mChartType is whatever the last entry dialog set, so it can be null
                            // on a plain first load.
                            mDataUpdatedListener.onUpdateMeasures(mChartType);
                        }
                    } else {
                        animate();
                    }


                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(OperationError error) {
                mLoadingDialog.dismiss();
                // The list is faded in even on failure so the screen is not left blank.
                animate();

                Toast.makeText(mContext, getResources().getString(R.string.error_no_connection_available_training_programs),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressUpdate(int progress) {
                // Do nothing
            }
        });
    }


    //region Choose BMI range
    private int bmiRange(double bmi) {
        Double toBeTruncated = new Double(bmi);

        Double truncatedDouble;
        // Rounds half-up to one decimal before the range checks, so e.g. 24.96 becomes 25.0 and
        // falls in range 2, while 18.46 becomes 18.5 and falls in range 1.
        truncatedDouble = new BigDecimal(toBeTruncated).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

        // Ranges map to indices 0 to 5: under 18.5, up to 24.95, 29.95, 34.95, 39.95, and above;
        // negative input reaches the final return 0.
        if ((truncatedDouble < 18.5) && (truncatedDouble >= 0)) {
            return 0;

        } else if ((truncatedDouble >= 18.5) && (truncatedDouble <= 24.95)) {
            return 1;

        } else if ((truncatedDouble > 24.95) && (truncatedDouble <= 29.95)) {
            return 2;

        } else if ((truncatedDouble > 29.95) && (truncatedDouble <= 34.95)) {
            return 3;

        } else if ((truncatedDouble > 34.95) && (truncatedDouble <= 39.95)) {
            return 4;

        } else if ((truncatedDouble > 39.95)) {
            return 5;
        }


        return 0;
    }
    //endregion


    //region Public methods
    public void setBmi(double bmi) {
        mBmi = bmi;
    }

    public void setHeight(double height) {
        mHeight = height;
    }
    //endregion

    private void animate() {
        mAnimated = true;
        AlphaAnimation animation = new AlphaAnimation(0, 1); //fade in from invisible to visible
        animation.setDuration(2000);//2 second duration
        animation.setFillAfter(true);
        mListview.startAnimation(animation);

    }


    /**
     * Opens the height dialog prefilled with the current height, or 170 when it is unknown (0).
     */
    private void insertHeightMeasureTouched() {
        mChartType = ChartMeasure.ChartType.HEIGHT;
        BTInsertMeasureDialog dialog;
        if (mHeight == 0) {
            dialog = new BTInsertMeasureDialog(mContext,
                    mChartType, 170, this);
        } else {
            dialog = new BTInsertMeasureDialog(mContext,
                    mChartType, (float) mHeight, this);

        }
        dialog.show();
        mAnimated = false;
    }


    //region BTInsertMeasureDialog Delegate
    @Override
    public void onInsertButtonTouched(ChartPointMeasure point) {
        // remove the measure being inserted from the missing measures list

        if (mAnthropometricIndicator != null && mAnthropometricIndicator.getMissingMeasure() != null && mAnthropometricIndicator.getMissingMeasure().size() > indexOfMeasure && mAnthropometricIndicator.getMissingMeasure().get(indexOfMeasure) != null) {
            mAnthropometricIndicator.getMissingMeasure().remove(indexOfMeasure);
        }
        // Avoids showing the dialog on a finishing activity, which the window manager would
        // reject.
        if(!getActivity().isFinishing()){
            mLoadingDialog.show();

        }

        // post a new measure to the server
        mBodyMeasurementsManager.insertMeasure(point, mChartType, new OperationListener<String>() {
            @Override
            public void onSuccess(String result) {
                // After each insert, weight still missing (code 1) opens the weight dialog next,
                // chaining height then weight; when nothing is left the BMI is fetched again.
                if (mAnthropometricIndicator != null && mAnthropometricIndicator.getMissingMeasure() != null && mAnthropometricIndicator.getMissingMeasure().size() > 0) {
                    List<Integer> missingMeasure = mAnthropometricIndicator.getMissingMeasure();

                    if (missingMeasure.indexOf(new Integer(1)) != -1) {
                        indexOfMeasure = missingMeasure.indexOf(new Integer(1));
                        mChartType = ChartMeasure.ChartType.WEIGHT;
                        BTInsertMeasureDialog dialog = new BTInsertMeasureDialog(mContext, ChartMeasure.ChartType.WEIGHT, 0, BodyMassIndexFragment.this);
                        dialog.show();
                    } else {
                        requestBmi();
                    }
                } else {
                    requestBmi();

                }
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(OperationError error) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                Toast.makeText(mContext, getResources().getString(R.string.error_no_connection_available_training_programs),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onProgressUpdate(int progress) {

            }
        });
    }
    //endregion

    //region Update content
    public void setDataUpdatedListener(MeasureChartsDetailFragment.OnDatasetChangedListener listener) {
        this.mDataUpdatedListener = listener;

    }
    //endregion
}
