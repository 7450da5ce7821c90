/*
 * Shows the post-series feedback screen for one exercise series, then records what the user
 * reports and closes the host activity with a result code. `onAttach` reads the exercise, series
 * and training context, and `onCreateView` builds the screen. The build runs `loadUI` (choosing
 * the picker and measure view by cardio type), then fonts, the beep player and the listeners, and
 * finally `showFeedback`, which fills values, starts the rest countdown and animates the panel in.
 * Confirming goes through `insertCurrentFeedback`, which stores the series result and may copy its
 * load to later series, then `closeFeedback`. `closeFeedback` slides the panel out and finishes
 * the activity. Most fields are shared between these steps, so they must run in this order.
 */
package com.quabenex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.Exercise;
import com.quabenex.entity.Installment;
import com.quabenex.entity.Music;
import com.quabenex.entity.Serie;
import com.quabenex.entity.SerieFeedback;
import com.quabenex.entity.Training;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.BTLiveSession;
import com.quabenex.infrastructure.Constants;
import com.quabenex.infrastructure.MyDateUtils;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.BackPressedListener;
import com.quabenex.manager.FeedbackManager;
import com.quabenex.ui.custom.BTHorizontalPicker;
import com.quabenex.ui.custom.measureinput.dialog.MeasureInputDialog;
import com.quabenex.ui.custom.measureinput.view.MeasureView;
import com.quabenex.ui.custom.measureinput.view.MeasureViewImperialDistance;
import com.quabenex.ui.custom.measureinput.view.MeasureViewImperialWeight;
import com.quabenex.ui.custom.measureinput.view.MeasureViewInternational;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class FeedbackFragment extends Fragment {

    /**
     * Measure-type codes. They are passed as strings to the measure views and the input dialog,
     * and `initializeLoadView` compares against the distance code to pick the imperial distance
     * view.
     */
    private static final int DISTANCE_IN_METERS_MEASURE_TYPE = 11;
    private static final int QUANTITY_MEASURE_TYPE = 12;
    private static final int QUANTITY_STEPS_MEASURE_TYPE = 13;
    private static final int QUANTITY_KG_MEASURE_TYPE = 6;

    private TextView mTextViewFeedBackOfLabel;
    private TextView mTextViewFeedbackExerciseName;
    private TextView mTextViewFeedbackCurrentLoadLabel;
    private RelativeLayout mFeedbackLayout;
    private TextView mTextViewFeedbackEasyLabel;
    private TextView mTextViewFeedbackMediumLabel;
    private TextView mTextViewFeedbackHardLabel;
    private TextView mTextViewFeedbackTimeValue;
    private TextView mTextViewFeedbackSerieLabel;
    private TextView mTextViewFeedbackCurrentSerie;
    private TextView mTextViewFeedbackTotalSerie;
    private TextView mTextViewRepetitionsLabel;
    private TextView mTextViewFeedbackTitle;
    /**
     * Difficulty chosen by the user: "0" easy, "1" medium, "2" hard, as mapped in
     * `insertCurrentFeedback`. It is reset to "1" each time `showFeedback` runs.
     */
    private String mExerciseOpinion = "1";
    private LinearLayout mLinearLayoutEasyFeedback;
    private LinearLayout mLinearLayoutMediumFeedback;
    private LinearLayout mLinearLayoutHardFeedback;
    private LinearLayout mLinearLayoutCurrentLoadValue;
    private TextView mButtonFeedbackNextExercise;
    private String mProgramId;
    /**
     * Result code handed to the activity only when the slide-down animation in `closeFeedback`
     * ends. It is RESULT_OK after a save and RESULT_CANCELED after back.
     */
    private int mResultIntent;
    /**
     * Rest length in seconds, parsed from the series interval. It seeds the `CountDownTimer` and
     * the first label value.
     */
    private Integer mRestCountDownTimerInitialValue = 0;
    private CountDownTimer mRestCountDownTimer;
    private String mTrainingRoutineId;
    private Exercise mCurrentExercise;
    private MeasureView mLoadView;
    private FeedbackManager mFeedbackManager;
    private FeedbackActivity mActivity;
    private Serie mCurrentSerie;
    private View mView;
    private BTHorizontalPicker mHorizontalPickerDuration;
    private BTHorizontalPicker mHorizontalPickerRepetition;
    private MediaPlayer mBeepPlayer;
    /**
     * Set only by the async prepare callback. Until it is true, the end of the rest countdown
     * plays no sound.
     */
    private boolean mBeepPlayerPrepared = false;

    /**
     * Seconds last written to the rest label. `stopTimer` does not reset it, so a positive value
     * after closing still means rest was cut short.
     */
    private long mRestTimeLeft = 0;
    private String mMeasureType;
    /**
     * Dialog type passed to `MeasureInputDialog`. `loadUI` sets it per cardio type; the default
     * case never assigns it.
     */
    private int mMeasureDialogType;
    private int mMeasureDialogTitle;

    /**
     * Current installment. A null value means `onAttach` finished the activity and `onCreateView`
     * skips all UI setup.
     */
    private Installment mTrainingOfTheDay;

    /**
     * Custom metrics map attached to every analytics event sent from this screen.
     */
    Map<Integer, String> mGAMap;

    /**
     * Requires the host to be a `FeedbackActivity`, since the cast below fails otherwise. The
     * exercise and series come from the activity's intent extras under "exercise" and "serie", not
     * from fragment arguments.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Training trainingSession = BTLiveSession.getInstance().training;

        mTrainingOfTheDay = Utilities.TrainingUtils.getCurrentInstallment();

        // Without an installment there is no routine id for saving feedback, so the activity is
        // closed. The remaining fields stay null.
        if (mTrainingOfTheDay == null) {
            activity.finish();
        } else {
            Bundle arguments = activity.getIntent().getExtras();

            mActivity = (FeedbackActivity) activity;
            mFeedbackManager = new FeedbackManager(mActivity);
            mCurrentExercise = (Exercise) arguments.getSerializable("exercise");
            mCurrentSerie = (Serie) arguments.getSerializable("serie");
            mTrainingRoutineId = mTrainingOfTheDay.trainingRoutineId;
            mProgramId = trainingSession.programId;

            // Must run after `mCurrentExercise` is assigned, because `loadMeasureType` reads that
            // field rather than its parameter.
            loadMeasureType(mCurrentExercise);

            String environmentId = Utilities.TrainingUtils.getSelectedEnvironment(mActivity);

            mGAMap = Utilities.GAUtils.getCustomMetricsMap(9, Constants.Environment.sEnvironmentMapping.get(environmentId));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_feedback_pocketmode, container, false);

        // Guards against the null fields left when `onAttach` finished the activity; the bare
        // layout is returned untouched.
        if (mTrainingOfTheDay == null) {
            return mView;
        }

        // `loadUI` must come first because the later steps use the views and pickers it finds.
        // `showFeedback` comes last because it needs `mLoadView` and the current series values in
        // place.
        loadUI();
        configureComponentFont();
        initializeBeep();
        configureListener();
        showFeedback();

        return mView;
    }

    private void loadUI() {
        mFeedbackLayout = (RelativeLayout) mView.findViewById(R.id.serie_feedback_overlay);
        mTextViewFeedbackExerciseName = (TextView) mView.findViewById(R.id.textView_feedback_exercise_name);
        mTextViewFeedbackSerieLabel = (TextView) mView.findViewById(R.id.textView_serie_label);
        mTextViewFeedbackCurrentSerie = (TextView) mView.findViewById(R.id.textView_current_serie);
        mTextViewFeedBackOfLabel = (TextView) mView.findViewById(R.id.textView_rest_of);
        mTextViewFeedbackTotalSerie = (TextView) mView.findViewById(R.id.textView_total_serie);
        mTextViewFeedbackTimeValue = (TextView) mView.findViewById(R.id.textView_feedback_time_value);
        mTextViewFeedbackTitle = (TextView) mView.findViewById(R.id.serie_feedback_title);
        mTextViewFeedbackEasyLabel = (TextView) mView.findViewById(R.id.serie_feedback_textView_easy_label);
        mTextViewFeedbackMediumLabel = (TextView) mView.findViewById(R.id.serie_feedback_textView_medium_label);
        mTextViewFeedbackHardLabel = (TextView) mView.findViewById(R.id.serie_feedback_textView_hard_label);
        mHorizontalPickerRepetition = (BTHorizontalPicker) mView.findViewById(R.id.horizontalPickerRepetition);
        mTextViewRepetitionsLabel = (TextView) mView.findViewById(R.id.textView_repetitions_label);
        mLinearLayoutCurrentLoadValue = (LinearLayout) mView.findViewById(R.id.linearLayout_load);
        mTextViewFeedbackCurrentLoadLabel = (TextView) mView.findViewById(R.id.textView_load_label);
        mButtonFeedbackNextExercise = (TextView) mView.findViewById(R.id.button_feedback_next_exercise);
        mLinearLayoutEasyFeedback = (LinearLayout) mView.findViewById(R.id.serie_feedback_linearLayout_easy_feedback);
        mLinearLayoutMediumFeedback = (LinearLayout) mView.findViewById(R.id.serie_feedback_linearLayout_medium_feedback);
        mLinearLayoutHardFeedback = (LinearLayout) mView.findViewById(R.id.serie_feedback_linearLayout_hard_feedback);

        // Container of the load row, hidden for exercise kinds that take no load input.
        LinearLayout layoutLoad = (LinearLayout) mView.findViewById(R.id.linear_layout_load);

        // Cardio type selects the picker (long or short duration, or repetitions), the load label,
        // the dialog type and the measure view. Case 0 leaves `mLoadView` null, so `showFeedback`
        // later creates it from `mMeasureType`.
        switch (mCurrentExercise.cardioType) {
            case 0:

                mHorizontalPickerDuration = (BTHorizontalPicker) mView.findViewById(R.id.horizontalPickerDurationLong);

                // A cardio exercise of type 0 uses the long picker with minutes converted to
                // seconds. A non-cardio timed series switches to the short picker with its
                // duration used as is. Any other series shows the repetition picker.
                if (mCurrentExercise.isCardio()) {
                    showDurationHorizontalPicker(true);
                    setSelectedItemHorizontalPicker(true, true);
                    mTextViewRepetitionsLabel.setText(R.string.serie_feedback_accomplished_title);
                } else if (mCurrentSerie.isDuration()) {
                    mHorizontalPickerDuration = (BTHorizontalPicker) mView.findViewById(R.id.horizontalPickerDurationShort);
                    showDurationHorizontalPicker(true);
                    setSelectedItemHorizontalPicker(true, false);
                    mTextViewRepetitionsLabel.setText(R.string.serie_feedback_accomplished_title);
                } else {
                    showDurationHorizontalPicker(false);
                    setSelectedItemHorizontalPicker(false, false);
                }

                // A `hasOverload` of 0 means there is no load to enter, so the load row is removed
                // from layout.
                if (mCurrentExercise.hasOverload == 0) {
                    layoutLoad.setVisibility(View.GONE);
                }

                // `mMeasureType` for this case was already set by `loadMeasureType` in `onAttach`.
                mMeasureDialogType = 1;

                mMeasureDialogTitle = R.string.pocket_mode_current_load;

                break;
            case 1:
                mHorizontalPickerDuration = (BTHorizontalPicker) mView.findViewById(R.id.horizontalPickerDurationLong);
                showDurationHorizontalPicker(true);
                mTextViewFeedbackCurrentLoadLabel.setText(R.string.feedback_distance);
                mTextViewRepetitionsLabel.setText(R.string.serie_feedback_accomplished_title);
                setSelectedItemHorizontalPicker(true, true);
                mMeasureDialogType = 2;
                mMeasureDialogTitle = R.string.feedback_change_distance;

                // Unlike case 0, the measure view is built here, so the `null` check in
                // `showFeedback` skips creating a second one.
                initializeLoadView(String.valueOf(DISTANCE_IN_METERS_MEASURE_TYPE));
                break;

            case 2:

                mHorizontalPickerDuration = (BTHorizontalPicker) mView.findViewById(R.id.horizontalPickerDurationShort);
                showDurationHorizontalPicker(true);
                mTextViewFeedbackCurrentLoadLabel.setText(R.string.feedback_steps);
                mTextViewRepetitionsLabel.setText(R.string.serie_feedback_accomplished_title);
                setSelectedItemHorizontalPicker(true, true);
                mMeasureDialogType = 3;
                mMeasureDialogTitle = R.string.feedback_change_steps;

                initializeLoadView(String.valueOf(QUANTITY_MEASURE_TYPE));
                break;

            case 3:

                mHorizontalPickerDuration = (BTHorizontalPicker) mView.findViewById(R.id.horizontalPickerDurationShort);
                showDurationHorizontalPicker(true);
                mTextViewFeedbackCurrentLoadLabel.setText(R.string.feedback_jumps);
                mTextViewRepetitionsLabel.setText(R.string.serie_feedback_accomplished_title);
                setSelectedItemHorizontalPicker(true, true);
                mMeasureDialogType = 4;
                mMeasureDialogTitle = R.string.feedback_change_jumps;

                initializeLoadView(String.valueOf(QUANTITY_STEPS_MEASURE_TYPE));
                break;
            // Unknown cardio types hide both the repetition picker and the load row.
            // `mHorizontalPickerDuration` stays null, which `insertCurrentFeedback` handles for
            // cardio exercises.
            default:
                mHorizontalPickerRepetition.setVisibility(View.GONE);
                layoutLoad.setVisibility(View.GONE);

                initializeLoadView(String.valueOf(QUANTITY_KG_MEASURE_TYPE));

                break;
        }
    }

    /**
     * Picks the measure view by the selected measurement system. A return of 1 always gets the
     * international view for any measure type. Otherwise distance gets the imperial distance view
     * and every other type, including null, gets the imperial weight view. The value and unit
     * texts are set white in each branch.
     */
    private void initializeLoadView(String measureType) {
        if (1 == Utilities.Measures.getSelectedMeasurementSystem(mActivity)) {
            mLoadView = new MeasureViewInternational(mActivity, measureType);
            ((MeasureViewInternational) mLoadView).getValueTextView().setTextColor(Color.WHITE);
            ((MeasureViewInternational) mLoadView).getUnityTextView().setTextColor(Color.WHITE);
        } else {
            if (String.valueOf(DISTANCE_IN_METERS_MEASURE_TYPE).equals(measureType)) {
                mLoadView = new MeasureViewImperialDistance(mActivity);
                ((MeasureViewImperialDistance) mLoadView).getValueTextView().setTextColor(Color.WHITE);
                ((MeasureViewImperialDistance) mLoadView).getUnityTextView().setTextColor(Color.WHITE);
            } else {
                mLoadView = new MeasureViewImperialWeight(mActivity);
                ((MeasureViewImperialWeight) mLoadView).getValueTextView().setTextColor(Color.WHITE);
                ((MeasureViewImperialWeight) mLoadView).getUnityTextView().setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Preselects the picker from the series: the duration picker when `duration` is true,
     * otherwise the repetition picker. It does nothing when the series is null.
     */
    private void setSelectedItemHorizontalPicker(boolean duration, boolean isCardio) {

        if (mCurrentSerie != null) {
            if (duration) {
                if (isCardio) {
                    // Cardio duration is scaled by 60 before selection, e.g. a series duration of
                    // "5" selects "300". `parseInt` throws on a non-numeric duration.
                    mHorizontalPickerDuration.setSelectedItemValue(String.valueOf(Integer.parseInt(mCurrentSerie.duration) * 60));
                } else {
                    mHorizontalPickerDuration.setSelectedItemValue(mCurrentSerie.duration);
                }
            } else {
                mHorizontalPickerRepetition.setSelectedItemValue(mCurrentSerie.repetition);
            }
        }
    }

    /**
     * Only one of the two pickers is ever visible; the other is set to GONE.
     */
    private void showDurationHorizontalPicker(boolean isVisible) {
        if (isVisible) {
            mHorizontalPickerRepetition.setVisibility(View.GONE);
            mHorizontalPickerDuration.setVisibility(View.VISIBLE);
        } else {
            mHorizontalPickerRepetition.setVisibility(View.VISIBLE);
            mHorizontalPickerDuration.setVisibility(View.GONE);
        }
    }

    private void configureComponentFont() {
        mTextViewFeedbackExerciseName.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        mTextViewFeedbackTitle.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Light.ttf"));
        mTextViewFeedbackSerieLabel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Light.ttf"));
        mTextViewFeedbackCurrentSerie.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Bold.ttf"));
        mTextViewFeedbackTotalSerie.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Light.ttf"));
        mTextViewFeedBackOfLabel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Light.ttf"));
        mTextViewFeedbackTimeValue.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Light.ttf"));
        mTextViewFeedbackEasyLabel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        mTextViewFeedbackMediumLabel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        mTextViewFeedbackHardLabel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        mTextViewRepetitionsLabel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        mTextViewFeedbackCurrentLoadLabel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        mButtonFeedbackNextExercise.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
    }

    /**
     * Prepares the end-of-rest beep asynchronously so creating the screen does not wait on the
     * media load.
     */
    private void initializeBeep() {
        Music musicBeep = new Music(mActivity, "Beep", "QUABENEX", "beep", 0);
        mBeepPlayer = new MediaPlayer();
        try {
            // A failure to set the source is only logged; `mBeepPlayerPrepared` then never becomes
            // true, so no beep is played.
            mBeepPlayer.setDataSource(mActivity, musicBeep.getMusicPath());
        } catch (IOException e) {
            BTLiveLog.error(e.getMessage(), e);
        }
        mBeepPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mBeepPlayer.setVolume(1, 1);
                mBeepPlayerPrepared = true;
            }
        });
        mBeepPlayer.prepareAsync();

    }

    private void configureListener() {
        // Back counts as a cancel. The result is set to RESULT_CANCELED before `closeFeedback` so
        // the animation end reports it, and no feedback is stored.
        mActivity.setOnBackPressedListener(new BackPressedListener() {
            @Override
            public boolean onBackPressed() {
                mResultIntent = Activity.RESULT_CANCELED;
                closeFeedback();
                return false;
            }
        });

        // The three difficulty options act as a single choice. Each click stores its code and
        // deselects the other two.
        mLinearLayoutEasyFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExerciseOpinion = "0";
                v.setSelected(true);
                mLinearLayoutMediumFeedback.setSelected(false);
                mLinearLayoutHardFeedback.setSelected(false);
            }
        });

        mLinearLayoutMediumFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExerciseOpinion = "1";
                v.setSelected(true);
                mLinearLayoutEasyFeedback.setSelected(false);
                mLinearLayoutHardFeedback.setSelected(false);
            }
        });

        mLinearLayoutHardFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExerciseOpinion = "2";
                v.setSelected(true);
                mLinearLayoutEasyFeedback.setSelected(false);
                mLinearLayoutMediumFeedback.setSelected(false);
            }
        });

        // Tapping the load row opens the input dialog that writes back into `mCurrentSerie.load`.
        mLinearLayoutCurrentLoadValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadInputDialog();
            }
        });

        mButtonFeedbackNextExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a non-cardio exercise with `hasOverload` equal to 1 needs a load. An empty,
                // zero or negative load opens a warning instead of saving. `Float.valueOf` throws
                // if the stored load is not numeric.
                if (!mCurrentExercise.isCardio() && mCurrentExercise.hasOverload == 1) {
                    if (TextUtils.isEmpty(mCurrentSerie.load) || Float.valueOf(mCurrentSerie.load) <= 0) {
                        showLoadWarning();
                    } else {
                        insertCurrentFeedback();
                        closeFeedback();
                        // This runs after `closeFeedback` has cancelled the timer. `mRestTimeLeft`
                        // still holds the last tick, so it tells whether rest remained.
                        sendGASkipRestEvent();
                    }
                } else {
                    insertCurrentFeedback();
                    closeFeedback();
                    sendGASkipRestEvent();
                }
            }
        });
    }

    /**
     * Reports a skipped rest only when the countdown label still showed a positive number of
     * seconds at close.
     */
    private void sendGASkipRestEvent() {
        if (mRestTimeLeft > 0) {
            Utilities.GAUtils.sendAnalyticsDataEvent(
                    mActivity,
                    "training pocket mode",
                    "skip_rest",
                    mCurrentExercise.name,
                    mGAMap);
        }
    }

    /**
     * Warns that no load was entered. Cancel returns to the load input dialog, and OK saves the
     * feedback anyway with the empty or non-positive load.
     */
    private void showLoadWarning() {
        final Dialog dialog = new Dialog(mActivity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.load_warning_dialog);

        TextView textViewTitle = (TextView) dialog.findViewById(R.id.textView_title);
        TextView textViewInstruction = (TextView) dialog.findViewById(R.id.textView_instruction);
        Button buttonCancel = (Button) dialog.findViewById(R.id.button_cancel);
        Button buttonOk = (Button) dialog.findViewById(R.id.button_ok);

        textViewTitle.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Bold.ttf"));
        buttonCancel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        buttonOk.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Bold.ttf"));
        textViewInstruction.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showLoadInputDialog();
            }
        });

        // Saving comes before closing so `mResultIntent` is RESULT_OK by the time the close
        // animation ends.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertCurrentFeedback();
                closeFeedback();
                dialog.dismiss();
                sendGASkipRestEvent();
            }
        });

        dialog.show();
    }

    /**
     * Fills the panel from the current exercise and series, starts the rest countdown and slides
     * the panel in. The difficulty options appear one by one afterwards.
     */
    private void showFeedback() {

        // Only exercise type "0" shows the "series X of N" counter. N is the size of the
        // exercise's series list, e.g. 4 series shows "of 4".
        if ("0".equals(mCurrentExercise.exerciseType)) {
            if (mCurrentExercise.hasOverload == 1) {
                mLinearLayoutCurrentLoadValue.setVisibility(View.VISIBLE);
                mTextViewFeedbackCurrentLoadLabel.setVisibility(View.VISIBLE);
            } else {
                mLinearLayoutCurrentLoadValue.setVisibility(View.INVISIBLE);
                mTextViewFeedbackCurrentLoadLabel.setVisibility(View.INVISIBLE);
            }
            mTextViewFeedbackSerieLabel.setVisibility(View.VISIBLE);
            mTextViewFeedbackCurrentSerie.setVisibility(View.VISIBLE);
            mTextViewFeedBackOfLabel.setVisibility(View.VISIBLE);
            mTextViewFeedbackTotalSerie.setVisibility(View.VISIBLE);
            mTextViewFeedbackCurrentSerie.setText(mCurrentSerie.sequence);
            mTextViewFeedbackTotalSerie.setText(String.valueOf(mCurrentExercise.series.size()));
        } else { // Não exibe o contador de séries se o exercício não for do tipo comum.
            mTextViewFeedbackSerieLabel.setVisibility(View.GONE);
            mTextViewFeedbackCurrentSerie.setVisibility(View.GONE);
            mTextViewFeedBackOfLabel.setVisibility(View.GONE);
            mTextViewFeedbackTotalSerie.setVisibility(View.GONE);
        }

        mTextViewFeedbackExerciseName.setText(mCurrentExercise.name);

        // In case 0 of `loadUI` this creates the view from the type chosen in `onAttach`, e.g. the
        // KG type for a non-cardio exercise.
        if (mLoadView == null) {
            initializeLoadView(mMeasureType);
        }

        // Index 0 places the measure view before the row's other children.
        mLinearLayoutCurrentLoadValue.addView(mLoadView, 0);

        // An empty load displays as 0. A non-numeric load makes `Float.valueOf` throw.
        float load = TextUtils.isEmpty(mCurrentSerie.load) ? 0.0f : Float.valueOf(mCurrentSerie.load);
        mLoadView.setValue(load);

        // The interval must be an integer string of seconds. `Integer.valueOf` throws on null or
        // on non-numeric text.
        mRestCountDownTimerInitialValue = Integer.valueOf(mCurrentSerie.interval);

        changeRestCounterValue(mRestCountDownTimerInitialValue);

        // A zero or negative rest creates no timer and leaves the label at that value. Otherwise
        // the timer is built 300 ms later on the UI thread's handler.
        if (mRestCountDownTimerInitialValue > 0) {
            Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The timer counts the full rest in milliseconds, ticking each second, e.g. an
                    // interval of "45" gives 45000 ms. Ticks use integer division, so 44600 ms
                    // left shows 44.
                    mRestCountDownTimer = new CountDownTimer(mRestCountDownTimerInitialValue * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            changeRestCounterValue(millisUntilFinished / 1000);
                        }

                        @Override
                        public void onFinish() {
                            changeRestCounterValue(0);
                            if (mBeepPlayerPrepared) {
                                mBeepPlayer.start();
                            }
                            Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(1000);
                        }
                    };
                    mRestCountDownTimer.start();
                }
            }, 300);
        }

        // Medium is preselected and matches the reset opinion "1". All three options start
        // invisible so they can bounce in after the slide-up.
        mLinearLayoutEasyFeedback.setSelected(false);
        mLinearLayoutEasyFeedback.setVisibility(View.INVISIBLE);
        mLinearLayoutMediumFeedback.setSelected(true);
        mLinearLayoutMediumFeedback.setVisibility(View.INVISIBLE);
        mLinearLayoutHardFeedback.setSelected(false);
        mLinearLayoutHardFeedback.setVisibility(View.INVISIBLE);
        mExerciseOpinion = "1";

        // The slide-up starts after 200 ms and lasts 500 ms. Its end triggers the option
        // animations.
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_up);
        animation.setDuration(500);
        animation.setStartOffset(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The options bounce in one after another: easy at once, medium after 200 ms and
                // hard after 400 ms.
                Animation animationFadeIn_1 = AnimationUtils.loadAnimation(mActivity, R.anim.bounce_in);

                mLinearLayoutEasyFeedback.setVisibility(View.VISIBLE);
                mLinearLayoutEasyFeedback.startAnimation(animationFadeIn_1);

                Handler handler;
                handler = new Handler();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation animationFadeIn_2 = AnimationUtils.loadAnimation(mActivity, R.anim.bounce_in);

                        mLinearLayoutMediumFeedback.setVisibility(View.VISIBLE);
                        mLinearLayoutMediumFeedback.startAnimation(animationFadeIn_2);
                    }
                }, 200);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation animationFadeIn_3 = AnimationUtils.loadAnimation(mActivity, R.anim.bounce_in);

                        mLinearLayoutHardFeedback.setVisibility(View.VISIBLE);
                        mLinearLayoutHardFeedback.startAnimation(animationFadeIn_3);
                    }
                }, 400);

                // Clears the finished slide-up so it does not interfere with the slide-down
                // started by `closeFeedback`.
                mFeedbackLayout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mFeedbackLayout.setVisibility(View.VISIBLE);
        mFeedbackLayout.startAnimation(animation);
    }

    /**
     * Builds and stores the result for the current series, sends the difficulty analytics event
     * and sets the result to RESULT_OK. For a non-cardio series with a positive load, it also
     * seeds that load into later series that have no stored load.
     */
    private void insertCurrentFeedback() {
        SerieFeedback serieFeedback = new SerieFeedback();
        serieFeedback.feedback = mExerciseOpinion;
        serieFeedback.serieLoad = mCurrentSerie.load;
        serieFeedback.exerciseId = mCurrentExercise.exerciseId;
        serieFeedback.serieOrder = mCurrentSerie.sequence;
        serieFeedback.exerciseSequence = mCurrentExercise.sequence;
        serieFeedback.trainingRoutineId = mTrainingRoutineId;
        serieFeedback.programId = mProgramId;
        boolean isCardio = mCurrentExercise.isCardio();

        // Se for exercício cardio: A duração do exercício é definida pelo HorizontalPicker.
        if (isCardio) {
            // For cardio the entered measure (distance, steps or jumps) is stored as the performed
            // cardio value, and the load is stored as "0".
            serieFeedback.serieLoad = "0";
            serieFeedback.cardioPerformed = mCurrentSerie.load;

            if (null != mHorizontalPickerDuration) {
                // Duration performed is the picker's zero-based index plus one, times its
                // interval, e.g. index 4 with an interval of 15 gives 75.
                serieFeedback.durationPerformed = (mHorizontalPickerDuration.getSelectedItem() + 1) * mHorizontalPickerDuration.mInterval;
            } else {
                // With no duration picker, which only happens for an unknown cardio type, the
                // cardio value is overwritten with "0" and no duration is set.
                serieFeedback.cardioPerformed = "0";
            }

        } else if (mCurrentSerie.isDuration()) {
            serieFeedback.durationPerformed = (mHorizontalPickerDuration.getSelectedItem() + 1) * mHorizontalPickerDuration.mInterval;

        } else {
            // Repetitions are the zero-based picker index plus one, e.g. index 9 records 10
            // repetitions.
            serieFeedback.repetitionsPerformed = mHorizontalPickerRepetition.getSelectedItem() + 1;
        }

        // Maps the opinion code to an analytics label: "2" is Hard, "0" is Easy, and anything
        // else, including "1", is Medium.
        String gaFeedbackCommonText = "Medium";

        if ("2".equals(mExerciseOpinion)) {
            gaFeedbackCommonText = "Hard";
        } else if ("0".equals(mExerciseOpinion)) {
            gaFeedbackCommonText = "Easy";
        }

        Utilities.GAUtils.sendAnalyticsDataEvent(
                mActivity,
                "training pocket mode",
                gaFeedbackCommonText + " - serie " + mCurrentSerie.sequence,
                mCurrentExercise.name,
                mGAMap);

        mFeedbackManager.insertSerieFeedbackSetDone(serieFeedback);

        // Propagates the load only when it is positive and the exercise is not cardio. Series
        // orders are compared as integers, so a sequence of "10" correctly follows "9".
        if (!isCardio && !TextUtils.isEmpty(mCurrentSerie.load) && Float.parseFloat(mCurrentSerie.load) > 0) {
            List<Serie> series = mCurrentExercise.series;

            for (Serie serie : series) {
                int serieOrder = Integer.parseInt(serie.sequence);

                // Only series after the current one are considered, e.g. finishing series "2" of
                // four checks series 3 and 4.
                if (serieOrder > Integer.parseInt(mCurrentSerie.sequence)) {

                    String surveySerieLoad = mFeedbackManager.getSerieLoad(
                            mTrainingOfTheDay.trainingRoutineId,
                            BTLiveSession.getInstance().training.programId,
                            mCurrentExercise.exerciseId,
                            serieOrder);

                    // A later series is filled only if it has no stored load or a stored load of
                    // zero, so a load the user already entered is never overwritten.
                    if (surveySerieLoad == null || Float.parseFloat(surveySerieLoad) == 0) {
                        serieFeedback = new SerieFeedback();
                        // Seeded entries carry the text "Medium" rather than an opinion code and
                        // no performed duration or repetitions. They are stored through
                        // `insertSerieFeedback`, not the set-done variant.
                        serieFeedback.feedback = "Medium";
                        serieFeedback.serieLoad = mCurrentSerie.load;
                        serieFeedback.exerciseId = mCurrentExercise.exerciseId;
                        serieFeedback.serieOrder = serie.sequence;
                        serieFeedback.trainingRoutineId = mTrainingRoutineId;
                        serieFeedback.programId = mProgramId;

                        mFeedbackManager.insertSerieFeedback(serieFeedback);
                    }
                }
            }
        }

        mResultIntent = Activity.RESULT_OK;
    }

    /**
     * Opens the input dialog configured from `loadUI` and `loadMeasureType`, starting at the value
     * currently shown in `mLoadView`.
     */
    private void showLoadInputDialog() {

        final MeasureInputDialog dialog = new MeasureInputDialog.Builder(mActivity)
                .setType(mMeasureDialogType)
                .setTitle(getString(mMeasureDialogTitle))
                .setCurrentValue(mLoadView.getValue())
                .setMeasureType(mMeasureType)
                .build();

        dialog.setOnMeasureInputDoneListener(new MeasureInputDialog.MeasureInputListener() {
            @Override
            public void onMeasureDone(float value, String measureType) {

                // An "update load" event is sent only when a previous load existed and differs
                // from the new value. The first entry on an empty load sends nothing.
                if (!TextUtils.isEmpty(mCurrentSerie.load) && (Float.parseFloat(mCurrentSerie.load) != value)) {
                    String action = "update load - serie " + mCurrentSerie.sequence;

                    Utilities.GAUtils.sendAnalyticsDataEvent(
                            mActivity,
                            "training pocket mode",
                            action,
                            mCurrentExercise.name,
                            mGAMap);
                }

                mLoadView.setValue(value);
                // The load is kept as the float's string form, e.g. 20 becomes "20.0". The
                // next-button check and `insertCurrentFeedback` parse it back.
                mCurrentSerie.load = String.valueOf(value);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sets `mMeasureType` from the current exercise; the parameter is not read. A cardio exercise
     * whose cardio type is not 1, 2 or 3 leaves the type null.
     */
    private void loadMeasureType(Exercise exercise) {
        if (mCurrentExercise.isCardio()) {
            switch (mCurrentExercise.cardioType) {
                case 1:
                    mMeasureType = String.valueOf(DISTANCE_IN_METERS_MEASURE_TYPE);
                    break;
                case 2:
                    mMeasureType = String.valueOf(QUANTITY_MEASURE_TYPE);
                    break;
                case 3:
                    mMeasureType = String.valueOf(QUANTITY_STEPS_MEASURE_TYPE);
                    break;
                default:
                    break;
            }
        } else {
            mMeasureType = String.valueOf(QUANTITY_KG_MEASURE_TYPE);
        }
    }

    /**
     * Stops the countdown first so no tick or beep fires after closing. The slide-down takes 300
     * ms, and only when it ends does the activity receive `mResultIntent` and finish.
     */
    private void closeFeedback() {
        stopTimer();
        Animation animationSlideDown = AnimationUtils.loadAnimation(mActivity, R.anim.slide_down);
        animationSlideDown.setDuration(300);
        animationSlideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFeedbackLayout.clearAnimation();
                mFeedbackLayout.setVisibility(View.GONE);
                mActivity.setResult(mResultIntent);
                mActivity.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mFeedbackLayout.startAnimation(animationSlideDown);
    }

    /**
     * Stores the seconds for the skip-rest check and updates the label. Values above 60 are
     * formatted by `MyDateUtils`, while 60 and below show as plain seconds, e.g. 60 shows "60".
     */
    private void changeRestCounterValue(long seconds) {
        mRestTimeLeft = seconds;
        if (seconds > 60) {
            mTextViewFeedbackTimeValue.setText(MyDateUtils.convertSecondsToMinutes(seconds));
        } else {
            mTextViewFeedbackTimeValue.setText(String.valueOf(seconds));
        }
    }

    /**
     * The reference is cleared after cancelling so a second call does nothing.
     */
    private void stopTimer() {
        if (mRestCountDownTimer != null) {
            mRestCountDownTimer.cancel();
            mRestCountDownTimer = null;
        }
    }
}
