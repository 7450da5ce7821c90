/*
 * Runs the training anamnesis form: fitness level, weekly days and daily minutes on seekbars, a
 * main objective, height and weight, a training environment and a cardio switch. onCreateView
 * builds the managers and progress dialogs, then loadUIControls binds views, initialize loads
 * string arrays and attaches listeners, and loadData prefills the form from the stored
 * anthropometric indicator, the last saved questionnaire and the saved environment. The listeners
 * share state through mAnthropometricIndicator, selectedObjective, mChartType and mEnvironmentID.
 * sendAnamnese reads that state and the seekbar positions back, maps each to an answer id from
 * Constants, sends the questionnaire, and then either opens the equipment screen or generates a
 * training and opens the home screen.
 */
package com.quabenex.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.TaskStackBuilder;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quabenex.R;
import com.quabenex.legacy.ui.EquipmentActivity;
import com.quabenex.entity.QuestionnaireAnswer;
import com.quabenex.entity.dashboard.AnthropometricIndicator;
import com.quabenex.entity.dashboard.ChartMeasure;
import com.quabenex.entity.dashboard.ChartPointMeasure;
import com.quabenex.helper.LocalyticsHelper;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.Constants;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.QuestionnaireManager;
import com.quabenex.manager.TrainingManager;
import com.quabenex.manager.dashboard.AnthropometricIndicatorManager;
import com.quabenex.ui.custom.BTProgressDialog;
import com.quabenex.ui.custom.CustomDialog;
import com.quabenex.ui.dashboard.custom.BTInsertMeasureDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Classe que representa o fragmento da Anamnese
 */
public class AnamneseFragment extends Fragment implements BTInsertMeasureDialog.OnInsertMeasureListener {

    /**
     * Host activity stored in onAttach; every view lookup, dialog, manager and callback below goes
     * through it, so it must be set before onCreateView runs.
     */
    private Activity mActivity;
    private View mView;
    /**
     * Progress dialog shown while the questionnaire is sent; cancelling it cancels the
     * questionnaire operations and finishes the host activity.
     */
    private BTProgressDialog mDialog;
    /**
     * Progress dialog shown while the anthropometric indicator loads; cancelling it cancels only
     * the indicator requests, so the form stays open.
     */
    private BTProgressDialog mLoadingDialog;
    private TextView levelLabel,levelText,levelValue,levelDescription,
        weeklyTimeLabel,weeklyTimeValue,weeklyTimeMin,weeklyTimeMax,
        dailyTimeLabel,dailyTimeValue,dailyTimeMin,dailyTimeMax,mainObjectiveLabel,mainObjectiveValue,
        measuresLabel,heightValue,weightValue,environmentLabel,environmentValue,cardioLabel,cardioText,
        proceedText;
    /**
     * Each seekbar's progress is an offset from the first entry of its value array, not an index:
     * progress 0 means that first value.
     */
    private SeekBar levelSeekbar,weeklyTimeSeekbar,dailyTimeSeekbar;
    /**
     * String arrays loaded in initialize; each one is indexed by the same position as the matching
     * value array or answer id array.
     */
    private String[] objectives,fitnessLevel,leveltxt,weeklyTime,dailyTime,environments;
    private RelativeLayout objectiveRelativeLayout,heightRelativeLayout, weightRelativeLayout,envGymButton,envHomeButton,envOutButton,
            cardioRelativeLayout,proceedButton;
    private SwitchCompat cardioSwitch;
    private ImageView envGymButtonImage, envHomeButtonImage, envOutButtonImage;

    /**
     * Value arrays must stay sorted ascending and evenly spaced, because seekbar steps come from
     * the first two entries and positions come from Arrays.binarySearch.
     */
    private int[] levelValues = new int[]{1, 2, 3, 4};
    private int[] weeklyValues = new int[]{1,2,3,4,5,6,7};
    /**
     * Daily minutes in 15 minute steps: the seekbar max is 75 - 30 = 45, and progress 30 means 60
     * minutes, position 2.
     */
    private int[] dailyValues = new int[]{30, 45, 60, 75};

    /**
     * Index into objectives and OBJECTTVE_ANSWERS; the objective dialog, the saved questionnaire
     * and sendAnamnese all read or write it.
     */
    private int selectedObjective = 0;

    /**
     * Null until loadData gets a result; proceeding needs it non-null with positive height and
     * weight, and measure edits are only stored while it is non-null.
     */
    private AnthropometricIndicator mAnthropometricIndicator;

    private AnthropometricIndicatorManager mAnthropometricManager;

    /**
     * Set by the height or weight row just before the measure dialog opens, so
     * onInsertButtonTouched knows which measure the returned point belongs to.
     */
    private ChartMeasure.ChartType mChartType;

    private TrainingManager mTrainingManager;

    private QuestionnaireManager mQuestionnaireManager;

    private QuestionnaireAnswer mQuestionnaireAnswer;

    /**
     * Stays null when the intent has no program_id extra; it is used only for training generation,
     * not for the questionnaire's own programId.
     */
    private String mProgramId;

    /**
     * Defaults to "2", the id the gym button sets; the environment buttons update it and
     * sendAnamnese stores it in the training preferences.
     */
    private String mEnvironmentID = "2";

    public static AnamneseFragment newInstance() {

        return new AnamneseFragment();
    }

    /**
     * Keeps the activity before the framework callback so later lifecycle steps can use it.
     */
    public void onAttach(Activity activity) {

        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_anamnese, container, false);

        Intent intent = mActivity.getIntent();

        if (intent.hasExtra("program_id")) {

            // The extra is read as an int and kept as a string; an extra with no int value turns
            // into "-1".
            mProgramId = String.valueOf(intent.getIntExtra("program_id", -1));
        }

        mTrainingManager = new TrainingManager(mActivity);

        mQuestionnaireManager = new QuestionnaireManager(mActivity);

        mAnthropometricManager = new AnthropometricIndicatorManager(mActivity);

        mLoadingDialog = new BTProgressDialog(mActivity);

        // Touching outside the loading dialog does not dismiss it, so only an explicit cancel
        // stops the indicator request.
        mLoadingDialog.setCanceledOnTouchOutside(false);


        mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {

                if (mAnthropometricManager != null) {

                    mAnthropometricManager.cancelRequests();
                }
            }
        });

        // Order matters: initialize sets listeners on fields bound here, and loadData needs the
        // string arrays and the environment button listeners that initialize sets up.
        loadUIControls();

        initialize();

        loadData();

        return mView;
    }

    /**
     * Binds every form view to its field and applies the Exo2 typefaces; labels with no listener
     * or text update are styled without being kept in a field.
     */
    private void loadUIControls() {
        Typeface tfBold = BTLiveApplication.Typefaces.get(mActivity, "Exo2-Bold.ttf");
        Typeface tfRegular = BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf");
        Typeface tfSemiBold = BTLiveApplication.Typefaces.get(mActivity, "Exo2-SemiBold.ttf");

        levelLabel = (TextView) mView.findViewById(R.id.level_label);
        levelText = (TextView) mView.findViewById(R.id.level_text);
        levelValue = (TextView) mView.findViewById(R.id.level_value);
        levelSeekbar = (SeekBar) mView.findViewById(R.id.level_seekbar);
        levelDescription = (TextView) mView.findViewById(R.id.level_description);

        levelLabel.setTypeface(tfSemiBold);
        levelText.setTypeface(tfRegular);
        levelDescription.setTypeface(tfRegular);
        levelValue.setTypeface(tfSemiBold);

        weeklyTimeLabel = (TextView) mView.findViewById(R.id.weekly_time_label);
        weeklyTimeValue = (TextView) mView.findViewById(R.id.weekly_time_value);
        weeklyTimeMin = (TextView) mView.findViewById(R.id.weekkly_time_min);
        weeklyTimeSeekbar = (SeekBar) mView.findViewById(R.id.weekly_time_seekbar);
        weeklyTimeMax = (TextView) mView.findViewById(R.id.weekkly_time_max);

        weeklyTimeLabel.setTypeface(tfSemiBold);
        weeklyTimeMin.setTypeface(tfRegular);
        weeklyTimeMax.setTypeface(tfRegular);
        weeklyTimeValue.setTypeface(tfSemiBold);


        dailyTimeLabel = (TextView) mView.findViewById(R.id.daily_time_label);
        dailyTimeValue = (TextView) mView.findViewById(R.id.daily_time_value);
        dailyTimeMin = (TextView) mView.findViewById(R.id.daily_time_min);
        dailyTimeSeekbar = (SeekBar) mView.findViewById(R.id.daily_time_seekbar);
        dailyTimeMax = (TextView) mView.findViewById(R.id.daily_time_max);

        dailyTimeLabel.setTypeface(tfSemiBold);
        dailyTimeMin.setTypeface(tfRegular);
        dailyTimeMax.setTypeface(tfRegular);
        dailyTimeValue.setTypeface(tfSemiBold);

        mainObjectiveLabel = (TextView) mView.findViewById(R.id.main_objective_label);
        objectiveRelativeLayout = (RelativeLayout) mView.findViewById(R.id.objective_relative_layout);
        mainObjectiveValue = (TextView) mView.findViewById(R.id.main_objective_value);

        mainObjectiveLabel.setTypeface(tfSemiBold);
        mainObjectiveValue.setTypeface(tfRegular);

        measuresLabel = (TextView) mView.findViewById(R.id.measures_label);
        heightRelativeLayout = (RelativeLayout) mView.findViewById(R.id.height_relative_layout);
        heightValue = (TextView) mView.findViewById(R.id.height_value);
        weightRelativeLayout = (RelativeLayout) mView.findViewById(R.id.weight_relative_layout);
        weightValue = (TextView) mView.findViewById(R.id.weight_value);

        measuresLabel.setTypeface(tfSemiBold);
        ((TextView) mView.findViewById(R.id.height_label)).setTypeface(tfRegular);
        ((TextView) mView.findViewById(R.id.weight_label)).setTypeface(tfRegular);
        heightValue.setTypeface(tfRegular);
        weightValue.setTypeface(tfRegular);

        environmentLabel = (TextView) mView.findViewById(R.id.environment_label);
        environmentValue = (TextView) mView.findViewById(R.id.environment_value);
        envGymButton = (RelativeLayout) mView.findViewById(R.id.env_gym_button);
        envGymButtonImage = (ImageView) mView.findViewById(R.id.env_gym_button_image);
        envHomeButton = (RelativeLayout) mView.findViewById(R.id.env_home_button);
        envHomeButtonImage = (ImageView) mView.findViewById(R.id.env_home_button_image);
        envOutButton = (RelativeLayout) mView.findViewById(R.id.env_out_button);
        envOutButtonImage = (ImageView) mView.findViewById(R.id.env_out_button_image);

        environmentLabel.setTypeface(tfSemiBold);
        environmentValue.setTypeface(tfSemiBold);

        cardioLabel = (TextView) mView.findViewById(R.id.cardio_label);
        cardioText = (TextView) mView.findViewById(R.id.cardio_text);
        cardioRelativeLayout = (RelativeLayout) mView.findViewById(R.id.cardio_relative_layout);
        cardioSwitch = (SwitchCompat) mView.findViewById(R.id.cardio_switch);

        cardioLabel.setTypeface(tfRegular);
        cardioText.setTypeface(tfRegular);

        proceedButton = (RelativeLayout) mView.findViewById(R.id.proceed_button);
        proceedText = (TextView) mView.findViewById(R.id.proceed_text);

        proceedText.setTypeface(tfBold);
    }

    /**
     * Loads the option arrays, sets the range labels and wires every click listener, plus the send
     * progress dialog and its cancel behaviour.
     */
    private void initialize(){

        fitnessLevel = getResources().getStringArray(R.array.anamnese_fitness_level);
        leveltxt = getResources().getStringArray(R.array.anamnese_fitness_level_text);
        weeklyTime = getResources().getStringArray(R.array.anamnese_weekly_time);
        dailyTime = getResources().getStringArray(R.array.anamnese_daily_time);
        objectives = getResources().getStringArray(R.array.anamnese_objectives);
        environments = getResources().getStringArray(R.array.anamnese_environments);

        dailyTimeMin.setText(dailyTime[0]);
        // The max label is built from the second to last daily entry plus "+", before the next
        // lines replace the last entry.
        dailyTimeMax.setText(dailyTime[dailyTime.length - 2]+"+");

        weeklyTimeMin.setText(weeklyTime[0]);
        weeklyTimeMax.setText(weeklyTime[weeklyTime.length - 1]);
        // Replaces the last daily entry with the "more than 60" text, so the value label reads
        // that text when the seekbar reaches its last position; this has to run after the max
        // label is set.
        dailyTime[dailyTime.length - 1] = getResources().getString(R.string.anamnese_more_than60);

        //Listeners
        objectiveRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a single-choice dialog preselected at the current objective; Cancel leaves
                // selectedObjective unchanged.
                new CustomDialog.Builder(mActivity, R.style.BTLiveCustomItemsDialog)
                        .setTitle(R.string.anamnese_objective_title)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The checked radio button id is used directly as the index into
                                // objectives, so the ids have to match array positions.
                                selectedObjective = ((CustomDialog) dialog).getRadioGroup().getCheckedRadioButtonId();
                                mainObjectiveValue.setText(objectives[selectedObjective]);
                            }
                        }).setNegativeButton(R.string.cancel, null)
                        .setRadioGroup(objectives, selectedObjective)
                        .show();
            }
        });

        // Opens the measure dialog for height, starting at 170 when there is no indicator or no
        // stored height; the entered value comes back through onInsertButtonTouched.
        heightRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float currentValue;

                mChartType = ChartMeasure.ChartType.HEIGHT;

                if (mAnthropometricIndicator == null || mAnthropometricIndicator.getHeight() == 0) {

                    currentValue = 170F;
                } else {

                    currentValue = (float) mAnthropometricIndicator.getHeight();
                }

                BTInsertMeasureDialog dialog = new BTInsertMeasureDialog(mActivity, mChartType, currentValue, AnamneseFragment.this);

                dialog.show();
            }
        });

        // Same flow as height, with a starting value of 70 when no weight is stored.
        weightRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float currentValue;

                mChartType = ChartMeasure.ChartType.WEIGHT;

                if (mAnthropometricIndicator == null || mAnthropometricIndicator.getWeight() == 0) {

                    currentValue = 70F;
                } else {

                    currentValue = (float) mAnthropometricIndicator.getWeight();
                }

                BTInsertMeasureDialog dialog = new BTInsertMeasureDialog(mActivity, mChartType, currentValue, AnamneseFragment.this);

                dialog.show();
            }
        });

        // Gym environment: highlights its button, shows the cardio row and sets environment id
        // "2".
        envGymButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEnvButton(envGymButton, envGymButtonImage, ContextCompat.getDrawable(mActivity, R.drawable.ic_forms_env_gym_on), environments[0]);

                cardioText.setVisibility(View.VISIBLE);
                cardioRelativeLayout.setVisibility(View.VISIBLE);

                mEnvironmentID = "2";
            }
        });

        // Home environment: hides the cardio text and row and sets environment id "3".
        envHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEnvButton(envHomeButton, envHomeButtonImage, ContextCompat.getDrawable(mActivity, R.drawable.ic_forms_env_home_on), environments[1]);

                cardioText.setVisibility(View.GONE);
                cardioRelativeLayout.setVisibility(View.GONE);

                mEnvironmentID = "3";
            }
        });

        // Outdoor environment: shows the cardio row again and sets environment id "4".
        envOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEnvButton(envOutButton, envOutButtonImage, ContextCompat.getDrawable(mActivity, R.drawable.ic_forms_env_out_on), environments[2]);

                cardioText.setVisibility(View.VISIBLE);
                cardioRelativeLayout.setVisibility(View.VISIBLE);

                mEnvironmentID = "4";
            }
        });

        // Makes the whole row act as the switch, so a tap anywhere on it flips the cardio answer.
        cardioRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardioSwitch.toggle();
            }
        });

        // Height and weight must both be present and above zero before sending; otherwise a
        // warning dialog explains the missing measures and nothing is sent.
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAnthropometricIndicator != null && mAnthropometricIndicator.getWeight() > 0 && mAnthropometricIndicator.getHeight() > 0) {

                    sendAnamnese();
                } else {

                    new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                            .setMessage(getString(R.string.measure_no_mandatory_field_warning))
                            .setTitle(getString(R.string.dialog_generic_title_measures))
                            .setPositiveButton(getString(R.string.ok).toUpperCase(),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                        }
                                    })
                            .show();
                }
            }
        });

        // Created here but shown only by sendAnamnese; cancelling it abandons the send and closes
        // the screen.
        mDialog = new BTProgressDialog(mActivity);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mQuestionnaireManager.cancelOperations();
                mActivity.finish();
            }
        });

    }

    /**
     * Starts the indicator request and the saved-questionnaire lookup one after the other without
     * waiting for either, then applies the saved environment right away through the button
     * listeners.
     */
    private void loadData() {

        // Covers the screen until the indicator request ends in success or error.
        mLoadingDialog.show();

        mAnthropometricManager.retrieveAnthropometricIndicator(new OperationListener<AnthropometricIndicator>() {
            @Override
            public void onSuccess(AnthropometricIndicator result) {

                // A null result keeps the current indicator. The height and weight text below
                // still read from mAnthropometricIndicator, when one is set.
                if (result != null) {

                    mAnthropometricIndicator = result;
                }

                mLoadingDialog.dismiss();

                // Without any indicator, the height and weight labels keep their layout text, and
                // proceeding will show the missing measures warning.
                if (mAnthropometricIndicator == null) {

                    return;
                }

                // The height is widened to double before it goes into the cm_unit format string.
                heightValue.setText(
                        String.format(
                                mActivity.getResources().getString(R.string.cm_unit),
                                (double) mAnthropometricIndicator.getHeight()));

                weightValue.setText(
                        String.format(
                                mActivity.getResources().getString(R.string.kg_unit),
                                (double) mAnthropometricIndicator.getWeight()));

            }

            @Override
            public void onError(OperationError error) {

                mLoadingDialog.dismiss();

                // An error only shows a toast; the indicator stays null, so the user must enter
                // both measures before proceeding.
                Toast.makeText(mActivity, getResources().getString(R.string.error_no_connection_available_training_programs), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onProgressUpdate(int progress) {

            }

            @Override
            public void onCancel() {

            }
        });

        // Prefills the form from the last stored anamnesis. Each answer's group id picks the
        // control, and the stored answer id minus the first id of that group's constant array
        // gives the position. This only works while the ids in each group are consecutive.
        mQuestionnaireManager.getLastAnamneseFromDb(new OperationListener<QuestionnaireAnswer>() {
            @Override
            public void onSuccess(QuestionnaireAnswer result) {
                mQuestionnaireAnswer = result;

                // Group ids not listed in the switch are ignored; a seekbar whose group is absent
                // gets neither initializeSeekBars nor a change listener here.
                for (int i = 0; i < mQuestionnaireAnswer.answerList.size(); i ++){
                    QuestionnaireAnswer.Answer answer = mQuestionnaireAnswer.answerList.get(i);

                    switch (answer.groupId) {
                        case 2:
                            // Example: a stored id of FITNESS_LEVEL_ANSWERS[0] + 2 gives position
                            // 2, which becomes seekbar progress 2 and level value 3.
                            int levelPosition = answer.answerIdList.get(0) - Constants.AnamneseIds.AnswerIds.FITNESS_LEVEL_ANSWERS[0];
                            initializeSeekBars(levelPosition, levelValue, levelDescription, levelSeekbar, levelValues, fitnessLevel,leveltxt);
                            break;
                        case 3:
                            int weeklyTimePosition = answer.answerIdList.get(0) - Constants.AnamneseIds.AnswerIds.WEEKLY_TIME_ANSWERS[0];
                            initializeSeekBars(weeklyTimePosition, weeklyTimeValue, null, weeklyTimeSeekbar, weeklyValues, weeklyTime,null);
                            break;
                        case 4:
                            int dailyTimePosition = answer.answerIdList.get(0) - Constants.AnamneseIds.AnswerIds.DAILY_TIME_ANSWERS[0];
                            initializeSeekBars(dailyTimePosition, dailyTimeValue, null, dailyTimeSeekbar, dailyValues, dailyTime, null);
                            break;
                        case 6:
                            selectedObjective = answer.answerIdList.get(0) - Constants.AnamneseIds.AnswerIds.OBJECTTVE_ANSWERS[0];
                            mainObjectiveValue.setText(objectives[selectedObjective]);
                            break;
                        case 7:
                            // Checked only when the stored id equals CARDIO_ANSWERS[0], the same
                            // index 0 that sendAnamnese uses for a checked and visible switch.
                            cardioSwitch.setChecked(answer.answerIdList.get(0) == Constants.AnamneseIds.AnswerIds.CARDIO_ANSWERS[0]);
                            break;
                    }
                }

                // Applies the saved environment again, this time directly rather than through
                // callOnClick; any value other than "2", "3" or "4" leaves the buttons as they
                // are.
                String environment = Utilities.TrainingUtils.getSelectedEnvironment(mActivity);

                if (environment != null) {

                    switch (environment) {
                        case "2":
                            selectEnvButton(envGymButton, envGymButtonImage, ContextCompat.getDrawable(mActivity, R.drawable.ic_forms_env_gym_on), environments[0]);
                            cardioText.setVisibility(View.VISIBLE);
                            cardioRelativeLayout.setVisibility(View.VISIBLE);

                            mEnvironmentID = "2";
                            break;
                        case "3":
                            selectEnvButton(envHomeButton, envHomeButtonImage, ContextCompat.getDrawable(mActivity, R.drawable.ic_forms_env_home_on), environments[1]);
                            cardioText.setVisibility(View.GONE);
                            cardioRelativeLayout.setVisibility(View.GONE);

                            mEnvironmentID = "3";
                            break;
                        case "4":
                            selectEnvButton(envOutButton, envOutButtonImage, ContextCompat.getDrawable(mActivity, R.drawable.ic_forms_env_out_on), environments[2]);
                            cardioText.setVisibility(View.VISIBLE);
                            cardioRelativeLayout.setVisibility(View.VISIBLE);

                            mEnvironmentID = "4";
                            break;
                    }
                }
            }

            @Override
            public void onError(OperationError error) {

                // With no stored anamnesis, every seekbar starts at its first position, the
                // objective shows its current index and the gym environment is selected.
                mQuestionnaireAnswer = null;
                initializeSeekBars(0, levelValue, levelDescription, levelSeekbar, levelValues, fitnessLevel,leveltxt);
                initializeSeekBars(0, weeklyTimeValue, null, weeklyTimeSeekbar, weeklyValues, weeklyTime, null);
                initializeSeekBars(0, dailyTimeValue, null, dailyTimeSeekbar, dailyValues, dailyTime, null);
                mainObjectiveValue.setText(objectives[selectedObjective]);

                selectEnvButton(envGymButton, envGymButtonImage, ContextCompat.getDrawable(mActivity, R.drawable.ic_forms_env_gym_on), environments[0]);
                cardioText.setVisibility(View.VISIBLE);
                cardioRelativeLayout.setVisibility(View.VISIBLE);

                mEnvironmentID = "2";
            }

            @Override
            public void onProgressUpdate(int progress) {

            }

            @Override
            public void onCancel() {

            }
        });

        // Applies the saved environment at once by firing the matching button's listener, so the
        // highlight, cardio visibility and mEnvironmentID all update together. A stored value that
        // is not a number makes Integer.parseInt throw.
        String environment = Utilities.TrainingUtils.getSelectedEnvironment(mActivity);
        if (environment != null) {

            switch (Integer.parseInt(environment)) {

                case 2:
                    envGymButton.callOnClick();
                    break;
                case 3:
                    envHomeButton.callOnClick();
                    break;
                case 4:
                    envOutButton.callOnClick();
                    break;
            }
        }
    }

    /**
     * Resets all three environment buttons to the gray background and "off" icon, then highlights
     * only the chosen one and shows its label, so exactly one button looks selected.
     */
    private void selectEnvButton(RelativeLayout envButton, ImageView imageView, Drawable drawable, String value){
        envGymButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.button_gray_radius));
        envGymButtonImage.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_forms_env_gym_off));
        envHomeButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.button_gray_radius));
        envHomeButtonImage.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_forms_env_home_off));
        envOutButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.button_gray_radius));
        envOutButtonImage.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_forms_env_out_off));

        envButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.button_blue_radius));
        imageView.setImageDrawable(drawable);

        environmentValue.setText(value);
    }

    /**
     * Sets a seekbar's range, starting position and labels, and snaps user drags onto
     * possibleValues. The step is the gap between the first two values, and the max is last minus
     * first: for weekly values that is 1 and 6, for daily 15 and 45.
     */
    private void initializeSeekBars(final int initialValue, final TextView currentTxt, final TextView descriptionTxt,SeekBar sb, final int[] possibleValues,final String[]valuesTxt,final String[]valuesDescription) {
        //Calcula o valor de cada step
        int interval = possibleValues[1] - possibleValues[0];

        if (descriptionTxt != null) {
            // The description array is read only when a description view is passed, so callers
            // pass null for both or for neither.
            descriptionTxt.setText(valuesDescription[initialValue]);
        }
        currentTxt.setText(valuesTxt[initialValue]);

        sb.setMax(possibleValues[possibleValues.length - 1] - possibleValues[0]);
        // Converts a position to progress: daily position 2 gives 2 * 15 = 30, which the listener
        // reads back as 30 + 30 = 60 minutes.
        sb.setProgress(initialValue * interval);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // The fromUser check stops the setProgress call below from handling its own change
                // event again, since a programmatic change arrives with fromUser false.
                if (fromUser) {
                    // The raw progress plus the first value is mapped onto an entry of
                    // possibleValues, and binarySearch then finds its position; that entry must be
                    // an exact member of the array, or the search returns a negative index.
                    int current = Utilities.nearestInt(possibleValues[0] + i, possibleValues);
                    int position = Arrays.binarySearch(possibleValues, current);

                    // Moves the thumb onto the chosen entry's offset, so the stored progress
                    // always matches a real value when sendAnamnese reads it back.
                    seekBar.setProgress(current - possibleValues[0]);
                    currentTxt.setText(valuesTxt[position]);
                    if (descriptionTxt != null) {
                        descriptionTxt.setText(valuesDescription[position]);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //Do nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //Do nothing
            }
        });
    }

    /**
     * Receives the value from the measure dialog and stores it as height or weight, depending on
     * mChartType. With no indicator loaded the value is dropped and the label is not updated.
     */
    @Override
    public void onInsertButtonTouched(ChartPointMeasure point) {

        if (mAnthropometricIndicator != null) {

            if (mChartType == ChartMeasure.ChartType.HEIGHT) {

                mAnthropometricIndicator.setHeight(point.getValue());

                // This label formats the value as a float, while loadData formats the stored
                // height as a double; both go through the same cm_unit pattern.
                heightValue.setText(String.format(mActivity.getResources().getString(R.string.cm_unit), (float)point.getValue()));

            } else if (mChartType == ChartMeasure.ChartType.WEIGHT) {

                mAnthropometricIndicator.setWeight(point.getValue());

                weightValue.setText(String.format(mActivity.getResources().getString(R.string.kg_unit), (float)point.getValue()));
            }
        }
    }

    /**
     * Replaces the answer's id list with a single id, tags it with the group and appends it, so
     * mQuestionnaireAnswer and its answerList must exist before this is called.
     */
    private void addAnswer(int groupId, int answerId, QuestionnaireAnswer.Answer answer) {
        answer.answerIdList = new ArrayList<>();
        answer.answerIdList.add(answerId);

        answer.groupId = groupId;
        mQuestionnaireAnswer.answerList.add(answer);
    }

    /**
     * Builds a fresh questionnaire from the current form and sends it. The proceed check
     * guarantees mAnthropometricIndicator is non-null with positive measures when this runs.
     */
    private void sendAnamnese() {

        mQuestionnaireAnswer = new QuestionnaireAnswer();
        mQuestionnaireAnswer.answerList = new ArrayList<>();
        mQuestionnaireAnswer.height = mAnthropometricIndicator.getHeight();
        mQuestionnaireAnswer.weight = mAnthropometricIndicator.getWeight();
        // Version and programId are fixed values here; mProgramId from the intent goes only to
        // generateTraining.
        mQuestionnaireAnswer.version = 2;
        mQuestionnaireAnswer.programId = "1";

        // The environment is saved before sending, and the success branch reads it back from
        // preferences to pick the next screen.
        Utilities.TrainingUtils.setSelectedEnvironment(mActivity, mEnvironmentID);

        int selectedId;
        // Reverses the seekbar offset: weekly progress 4 gives 4 + 1 = 5, binarySearch returns
        // index 4, and WEEKLY_TIME_ANSWERS[4] is sent for group 3.
        final int levelPosition = Arrays.binarySearch(levelValues, levelSeekbar.getProgress() + levelValues[0]);
        selectedId = Constants.AnamneseIds.AnswerIds.FITNESS_LEVEL_ANSWERS[levelPosition];
        addAnswer(2, selectedId, new QuestionnaireAnswer.Answer());

        final int weeklyTimePosition = Arrays.binarySearch(weeklyValues, weeklyTimeSeekbar.getProgress() + weeklyValues[0]);
        selectedId = Constants.AnamneseIds.AnswerIds.WEEKLY_TIME_ANSWERS[weeklyTimePosition];
        addAnswer(3, selectedId, new QuestionnaireAnswer.Answer());

        final int dailyTimePosition = Arrays.binarySearch(dailyValues, dailyTimeSeekbar.getProgress() + dailyValues[0]);
        selectedId = Constants.AnamneseIds.AnswerIds.DAILY_TIME_ANSWERS[dailyTimePosition];
        addAnswer(4, selectedId, new QuestionnaireAnswer.Answer());

        // Group ids 2, 3, 4, 6 and 7 here match the cases loadData handles when it reads the
        // answers back.
        selectedId = Constants.AnamneseIds.AnswerIds.OBJECTTVE_ANSWERS[selectedObjective];
        addAnswer(6, selectedId, new QuestionnaireAnswer.Answer());

        // Index 0 means the switch is checked and visible; every other case sends index 1.
        final int cardioAnswer = cardioSwitch.isChecked() && cardioSwitch.getVisibility() == View.VISIBLE ? 0 : 1;
        selectedId = Constants.AnamneseIds.AnswerIds.CARDIO_ANSWERS[cardioAnswer];
        addAnswer(7, selectedId, new QuestionnaireAnswer.Answer());

        // The progress dialog is shown only while the activity is not finishing and the fragment
        // is attached, so a dialog is not shown on a window that is going away.
        if(!mActivity.isFinishing() && isAdded()) {
            mDialog.show();
        }

        mQuestionnaireManager.sendQuestionnaireAnswer(mQuestionnaireAnswer, new OperationListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Reports the chosen positions, the cardio index and the environment name mapped
                // from mEnvironmentID.
                LocalyticsHelper.sendAnamneseFulfilledEvent(
                        mQuestionnaireAnswer,
                        levelPosition,
                        weeklyTimePosition,
                        dailyTimePosition,
                        selectedObjective,
                        cardioAnswer,
                        Constants.Environment.sEnvironmentMapping.get(mEnvironmentID));

                // Environment "2" goes on to equipment selection and forwards program_id when the
                // intent has one; other environments generate the training straight away.
                if (Utilities.TrainingUtils.getSelectedEnvironment(mActivity).equalsIgnoreCase("2")) {

                    final Intent currentIntent = mActivity.getIntent();
                    final Intent equipament = new Intent(mActivity, EquipmentActivity.class);

                    if (currentIntent.hasExtra("program_id")) {

                        equipament.putExtra("program_id", currentIntent.getIntExtra("program_id", -1));
                    }

                    startActivity(equipament);
                    // The dialog is dismissed after the equipment screen starts; this fragment's
                    // activity is left open.
                    mDialog.dismiss();
                } else {
                    Utilities.GAUtils.sendAnalyticsDataEvent(
                            mActivity,
                            "anamnese",
                            "completed",
                            "training generation");

                    // mProgramId is null when the intent had no program_id extra.
                    mTrainingManager.generateTraining(mProgramId, new OperationListener<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }

                            if (isAdded()) {
                                Utilities.showToast(R.string.training_generating, mActivity);
                            }

                            Intent dayIntent = new Intent(mActivity.getApplicationContext(), HomePersonalTrainerActivity.class);
                            // A time-based action gives each launch an action string different
                            // from earlier launches.
                            dayIntent.setAction(Long.toString(System.currentTimeMillis()));
                            dayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            dayIntent.putExtra("referrer", "anamnesese_answered");

                            // addParentStack puts the activity's declared parent chain under
                            // dayIntent, so Back from the home screen follows that hierarchy
                            // instead of returning to this form.
                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mActivity.getApplicationContext());
                            stackBuilder.addParentStack(HomePersonalTrainerActivity.class);
                            stackBuilder.addNextIntent(dayIntent);

                            stackBuilder.startActivities();
                        }

                        @Override
                        public void onError(OperationError error) {
                            // On failure the form stays open with its answers, and the toast
                            // appears only while the fragment is attached.
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }

                            if (isAdded()) {
                                Utilities.showToast(R.string.failed_generating_training, mActivity);
                            }
                        }

                        @Override
                        public void onProgressUpdate(int progress) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }

            @Override
            public void onError(OperationError error) {
                // On a send failure the dialog closes and the user can press proceed again;
                // nothing is retried automatically.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                if(isAdded()) {
                    //show the dialog only while the fragment is attached
                    new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                            .setTitle(R.string.no_connection_dialog_title)
                            .setPositiveButton(R.string.ok, null)
                            .setMessage(R.string.annamnese_send_error)
                            .show();
                }
            }

            @Override
            public void onProgressUpdate(int progress) {

            }

            @Override
            public void onCancel() {

            }
        });
    }
}
