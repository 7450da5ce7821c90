/*
 * Builds a training setup screen. onCreateView reads program_id and source_from from the host
 * intent, creates the service helpers and loading dialogs, binds the views, wires the listeners,
 * and then starts loading. loadSettings fetches body stats into profile and also fetches the saved
 * ParqForm. The form's answer ids restore three seek-bar pickers, the option choice and the
 * switch, and the stored mode string reselects one of two place rows. Tapping the edit row checks
 * that profile has positive values, then submitSettings rebuilds a fresh ParqForm from the pickers
 * and the profile, stores the mode and saves the form. After a save, source_from 1 goes through
 * checkProfileAndContinue, and any other value refreshes the program and runs the injected
 * EquipmentState before navigating.
 */
package app.account.ui;

import app.ui.LoadingDialog;

import app.ui.PickerAlertDialog;

import app.ui.picker.MeasurementInputDialog;

import app.flow.EquipmentState;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.disposables.Disposable;

import com.quabenex.R;
import com.quabenex.legacy.entity.Partner;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.legacy.ui.ToolbarActivity;
import com.quabenex.presentation.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.model2.AuthRequest;

import app.model2.ParqForm;

import app.tracking.BodyMeasurement;
import app.tracking.BodyMetrics;
import app.tracking.DatedValue;

import org.json.JSONObject;

import app.legacy.util.UnitConverter;
import app.legacy.util.DeepLinkHandler;

import app.log.IndicatorCallbacks;
import app.log.ErrorResponse;
import app.log.LoadCallback;

import app.presenter.LocalDataPresenter;
import app.presenter.RefreshPresenter;
import app.presenter.TrainingAsyncService;

import manager.BodyStatsManager;

import app.navigation.ActivityNavigator;

/**
 * Screen where the user sets training preferences (height, weight, side and option answers, body
 * measurements, training place (gym or home), cardio), loads them from the service and submits them back as
 * a ParqForm.
 */
public class TrainingSetupFragment extends BaseFragment implements MeasurementInputDialog.OnMeasurementSelectedListener {

    /**
     * Seek-bar positions for the height picker. bindNumberPicker and submitSettings take the
     * spacing from the first two entries and offset progress by the first entry, so progress 0..3
     * maps to indexes 0..3 into heightLabels and HEIGHT_ANSWERS.
     */
    private final int[] heightValues = new int[]{1, 2, 3, 4};
    /**
     * Weight picker positions: progress runs 0..6, and progress p selects index p into
     * weightLabels and WEIGHT_ANSWERS.
     */
    private final int[] weightValues = new int[]{1, 2, 3, 4, 5, 6, 7};
    /**
     * Side picker positions, mapped to sideLabels and SIDE_ANSWERS the same way as height.
     */
    private final int[] sideValues = new int[]{1, 2, 3, 4};

    /**
     * Index into optionLabels and OPTION_ANSWERS. It is set from the radio dialog or from a loaded
     * form's group 6 answer, and it is sent as the group 6 answer on submit.
     */
    private int selectedOptionIndex = 0;

    private String[] heightLabels;
    private String[] optionLabels;

    /**
     * Read by position together with heightLabels. Only the height picker shows a unit, so the
     * weight and side pickers pass null for both the unit view and this array.
     */
    private String[] heightUnitLabels;
    private String[] weightLabels;
    private String[] sideLabels;
    private String[] genderLabels;

    /**
     * Mode string handed to EnvironmentHelper on submit. Only "2" or "3" is ever assigned, and "2"
     * stays until a row is picked or restored.
     */
    private String trainingMode = "2";
    /**
     * Set from the source_from extra, default 1. It picks the action label, which option blocks
     * are shown, and what happens after a successful save.
     */
    private int sourceFrom = 1;


    /**
     * Shown while saving. Cancelling it calls cancelAll on the service and finishes the host
     * activity.
     */
    private LoadingDialog submitDialog;

    private View rootView;

    private Activity hostActivity;

    private TrainingAsyncService trainingAsyncService;

    /**
     * Body stats from BodyStatsManager. Its weight value feeds the height row and its fat value
     * feeds the weight row, and both must be positive before submit is allowed.
     */
    private BodyMetrics profile;

    private BodyStatsManager bodyStatsManager;

    /**
     * Holds the form fetched in loadSettings. It becomes null after a fetch error and is replaced
     * by a newly built form once submitSettings runs.
     */
    private ParqForm requestBody;

    private DeepLinkHandler deepLinkHandler;

    /**
     * Subscription from the injected EquipmentState, created after a successful refresh and
     * disposed in onDestroyView.
     */
    private Disposable disposable;

    private RefreshPresenter refreshPresenter;

    /**
     * Text form of the program_id extra, left null when the extra is absent; passed to
     * refreshAndLoad.
     */
    private String programId;

    private LocalDataPresenter trainingRepository;

    /**
     * Which measurement dialog was opened last; onMeasurementSelected uses it to decide which
     * profile value and which row to update.
     */
    private BodyMeasurement.MeasurementType pickerType;

    /**
     * Shown while body stats load. Only the two stats callbacks dismiss it, and cancelling it asks
     * BodyStatsManager to refresh.
     */
    private LoadingDialog loadingDialog;

    private TextView optionHint;

    private RelativeLayout optionSelector;

    private RelativeLayout weightLayout;

    private RelativeLayout heightLayout;

    private RelativeLayout genderMaleLayout;

    private ImageView genderMaleIcon;

    private RelativeLayout genderFemaleLayout;

    private ImageView genderFemaleIcon;

    private RelativeLayout switchLayout;

    private SwitchCompat reminderSwitch;

    private LinearLayout mainOptionsLayout;

    private LinearLayout alternateOptionsLayout;

    private RelativeLayout editRow;

    private TextView actionText;

    private TextView headerText;

    private TextView heightValueText;

    private SeekBar heightSeekBar;

    private TextView heightUnitText;

    private TextView heightLabel;

    private TextView weightLabelText;

    private TextView weightLabel;

    private SeekBar weightSeekBar;

    private TextView weightUnit;

    private TextView sideValueLabel;

    private TextView sideValueText;

    private TextView sideTitle;

    private SeekBar sideSeekBar;

    private TextView sideUnit;

    private TextView titleText;

    private TextView selectedOptionText;

    private TextView heightValue;

    private TextView weightValue;

    private TextView bodyTitle;

    private TextView genderLabel;

    private TextView switchTitle;

    private TextView switchDescription;

    private TextView termsText;

    private long viewCreatedTime = 0;


    /**
     * Package-private so TrainingSetupInjector can assign it during injection in onAttach; it has
     * to be set before a refresh succeeds.
     */
    EquipmentState injectedInterceptor;


    /**
     * Appends one answer group carrying exactly one answer id. The group's list is replaced, so
     * any earlier ids in it are lost. requestBody.answers must already exist, which submitSettings
     * ensures.
     */
    private void addRequestItem(int groupId, int answerId, ParqForm.AnswerGroup answerGroup) {
        answerGroup.answerIds = new ArrayList<>();
        answerGroup.answerIds.add(answerId);
        answerGroup.groupId = groupId;
        requestBody.answers.add(answerGroup);

    }


    /**
     * Loads the label arrays and attaches the click handlers. The views must already be bound, and
     * profile is read only when a row is clicked, not here.
     */
    private void setupViews() {
        final Resources resources = getResources();
        heightLabels = resources.getStringArray(R.array.settings_fitness_heights);
        heightUnitLabels = resources.getStringArray(R.array.settings_fitness_height_units);
        weightLabels = resources.getStringArray(R.array.settings_fitness_weights);
        sideLabels = resources.getStringArray(R.array.settings_fitness_sides);
        optionLabels = resources.getStringArray(R.array.program_options);
        genderLabels = resources.getStringArray(R.array.gender_options);

        sideTitle.setText(getString(R.string.side) );
        sideUnit.setText(getString(R.string.cm) );

        // The weight header shows the first and last weight labels as the two ends of the range.
        weightLabel.setText(weightLabels[0]);
        weightUnit.setText(weightLabels[weightLabels.length - 1]);


        // The last side label is replaced with the side_4 string, so the picker's top position
        // shows that text.
        sideLabels[sideLabels.length - 1] = getResources().getString(R.string.side_4);

        // Opens a radio list of optionLabels with the current index checked. OK stores the checked
        // radio id as the new index and shows its label; cancel changes nothing.
        optionSelector.setOnClickListener(v -> {
            float maxRadiusSize = getResources().getDimension(R.dimen.tap_size_large);

            new PickerAlertDialog.Builder(hostActivity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitleRes(R.string.program_options_title)
                    .setPositiveButton(R.string.ok, (dialog1, which) -> {
                        selectedOptionIndex = ((PickerAlertDialog) dialog1).getRadioGroup().getCheckedRadioButtonId();
                        selectedOptionText.setText(optionLabels[selectedOptionIndex]);
                    })
                    .setNegativeButton(R.string.canceled, null)
                    .setRadioItems(optionLabels, selectedOptionIndex, maxRadiusSize, maxRadiusSize)
                    .show();
        });

        // Opens the height measurement dialog starting from profile.getWeight(), or 170 when that
        // is zero; the choice comes back through onMeasurementSelected.
        heightLayout.setOnClickListener(l -> {
            pickerType = BodyMeasurement.MeasurementType.HEIGHT;

            float bodyWeight = profile.getWeight() == 0.0 ? 170f : (float) profile.getWeight();
            MeasurementInputDialog dialog = new MeasurementInputDialog(hostActivity, pickerType, bodyWeight, this);
            dialog.show();
        });

        // Opens the weight measurement dialog starting from profile.getFat(), or 70 when that is
        // zero.
        weightLayout.setOnClickListener(l -> {
            pickerType = BodyMeasurement.MeasurementType.WEIGHT;

            float bodyFat = profile.getFat() == 0.0 ? 70f : (float) profile.getFat();
            MeasurementInputDialog dialog = new MeasurementInputDialog(hostActivity, pickerType, bodyFat, this);
            dialog.show();
        });


        // Highlights this row through selectOption and shows the switch row and its description.
        genderMaleLayout.setOnClickListener(l -> {
            selectOption(genderMaleLayout, genderMaleIcon, ContextCompat.getDrawable(hostActivity, R.drawable.male_sel), genderLabels[0]);
            switchDescription.setVisibility(View.VISIBLE);
            switchLayout.setVisibility(View.VISIBLE);
            // The gym ("2") shows the cardio switch; home ("3") hides it, and submitSettings
            // then sends the "no cardio" answer whatever the switch says.
            trainingMode = "2";
        });

        // Highlights the other row and hides the switch row; submitSettings checks that visibility
        // when it builds the group 7 answer.
        genderFemaleLayout.setOnClickListener(l -> {
            selectOption(genderFemaleLayout, genderFemaleIcon, ContextCompat.getDrawable(hostActivity, R.drawable.female_sel), genderLabels[1]);
            switchDescription.setVisibility(View.GONE);
            switchLayout.setVisibility(View.GONE);
            trainingMode = "3";
        });


        // Tapping anywhere on the row flips the switch, not only the switch itself.
        switchLayout.setOnClickListener(v -> reminderSwitch.toggle());


        // onEditClick is a field initializer, so it already exists when this line runs.
        editRow.setOnClickListener(onEditClick);
        // sourceFrom 2 shows the main options with the save label. sourceFrom 1 shows the
        // alternate options and the options container with the start label. Any other value hides
        // all three blocks and uses the start label.
        actionText.setText(getString(sourceFrom == 2 ? R.string.save_and_continue : R.string.action_start_program));
        mainOptionsLayout.setVisibility(sourceFrom == 2 ? View.VISIBLE : View.GONE);
        alternateOptionsLayout.setVisibility(sourceFrom == 1 ? View.VISIBLE : View.GONE);
        optionsContainer.setVisibility(sourceFrom == 1 ? View.VISIBLE : View.GONE);
        // An outside tap cannot dismiss the submit dialog; cancelling it stops service calls
        // through cancelAll and closes the activity.
        submitDialog = new LoadingDialog(hostActivity);
        submitDialog.setCanceledOnTouchOutside(false);
        submitDialog.setOnCancelListener(dialog -> {
            trainingAsyncService.cancelAll();
            hostActivity.finish();
        });

        // The two terms strings are combined into one span by the AppUtils helpers, and a tap
        // anywhere on the text opens the onboarding terms.
        String staticLabel = getString(R.string.accepted_terms_1);
        String clickableLabel = getString(R.string.accepted_terms_2);
        SpannableStringBuilder termsTextStringSpan = AppUtils.SpannableTextHelper.colorText(staticLabel, clickableLabel, getResources().getColor(R.color.honey_red));
        AppUtils.SpannableTextHelper.applyTypeface(termsTextStringSpan, clickableLabel, BTLiveApplication.TypefaceCache.getTypeface(getActivity(), getActivity().getString(R.string.brandon_med)));

        termsText.setText(termsTextStringSpan);
        termsText.setOnClickListener(v -> {
            ActivityNavigator.openOnboardingTerms(getContext());
        });
    }


    /**
     * Sets up one discrete seek bar over numberList. Progress is the value minus the first entry,
     * and a user drag snaps to the nearest entry. For example, heights {1,2,3,4} with default
     * index 2 give step 1, max 3 and progress 2, showing heightLabels[2]. The default index must
     * lie within the label arrays.
     */
    private void bindNumberPicker(int defaultValueIndex, TextView valueInput, TextView unitInput, SeekBar seekBar, int[] numberList, String[] labelList, String[] unitLabels) {
        final int step = numberList[1] - numberList[0];

        if (unitInput != null) unitInput.setText(unitLabels[defaultValueIndex]);
        valueInput.setText(labelList[defaultValueIndex]);

        seekBar.setMax(numberList[numberList.length - 1] - numberList[0]);
        // Progress is the index times the step, which equals the value offset only when entries
        // are evenly spaced, as they are in all three arrays here.
        seekBar.setProgress(defaultValueIndex * step);

        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                // Only user drags are handled; the setProgress call below reports fromUser false,
                // so it does not re-enter this branch.
                if (fromUser) {
                    // Example: weights at progress 3 give raw 4, closest 4 and index 3, so the bar
                    // is set back to 3 and weightLabels[3] is shown.
                    int rawValue = progress + numberList[0];
                    int closestValue = AppUtils.findClosestValue(rawValue, numberList);
                    int defaultValueIndexIfBinarySearch = Arrays.binarySearch(numberList, closestValue);

                    seekbar.setProgress(closestValue - numberList[0]);

                    valueInput.setText(labelList[defaultValueIndexIfBinarySearch]);
                    if (unitInput != null)
                        unitInput.setText(unitLabels[defaultValueIndexIfBinarySearch]);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        };

        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * Starts two independent loads whose callbacks may arrive in either order, and then replays
     * the stored place mode without waiting for them.
     */
    private void loadSettings() {
        loadingDialog.show();
        bodyStatsManager.computeStats(new LoadCallback<BodyMetrics>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(BodyMetrics bodyMetrics) {
                // A null result keeps the earlier profile.
                if (bodyMetrics != null) {
                    profile = bodyMetrics;
                }
                loadingDialog.dismiss();
                String unitName = UnitConverter.getUnitName(hostActivity, BodyMeasurement.MeasurementType.WEIGHT.getKey());

                // The weight row shows the fat value converted for display plus the unit name, and
                // the height row shows the weight value formatted as a height.
                float profileWeight = UnitConverter.convertForDisplay(hostActivity, (float) profile.getFat(), BodyMeasurement.MeasurementType.WEIGHT.getKey());
                weightValue.setText(String.valueOf(profileWeight) + " " + unitName);
                heightValue.setText(UnitConverter.formatHeight(hostActivity, (float) profile.getWeight()));
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                loadingDialog.dismiss();
                // An empty profile is created only when none exists, so later clicks have an
                // object to read; an existing profile is kept.
                if (profile == null) {
                    profile = new BodyMetrics(new JSONObject());
                }
                Toast.makeText(hostActivity, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });

        trainingAsyncService.fetchTraining(new LoadCallback<ParqForm>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(ParqForm parqForm) {
                // The fetched form is kept, and each answer group restores one control by its
                // group id; unknown ids are skipped.
                requestBody = parqForm;

                for (int i = 0; i < requestBody.answers.size(); i++) {
                    ParqForm.AnswerGroup answerGroup = requestBody.answers.get(i);

                    // group ids: 2 height, 3 weight, 4 side, 6 option, 7 cardio
                    switch (answerGroup.groupId) {
                        case 2:
                            // The picker index is the stored answer id minus the first id in
                            // HEIGHT_ANSWERS; for example, the first id plus 2 restores index 2.
                            int defaultHeightIndex = (answerGroup.answerIds.get(0) - IndicatorCallbacks.HEIGHT_ANSWERS[0]);
                            bindNumberPicker(defaultHeightIndex, heightValueText, heightUnitText, heightSeekBar, heightValues, heightLabels, heightUnitLabels);
                            break;

                        case 3:
                            // Same offset rule against WEIGHT_ANSWERS; the weight picker has no
                            // unit view.
                            int defaultWeightIndex = (answerGroup.answerIds.get(0) - IndicatorCallbacks.WEIGHT_ANSWERS[0]);
                            bindNumberPicker(defaultWeightIndex, weightLabelText, null, weightSeekBar, weightValues, weightLabels, null);
                            break;

                        case 4:
                            // Same offset rule against SIDE_ANSWERS.
                            int defaultSideIndex = (answerGroup.answerIds.get(0) - IndicatorCallbacks.SIDE_ANSWERS[0]);
                            bindNumberPicker(defaultSideIndex, sideValueText, null, sideSeekBar, sideValues, sideLabels, null);
                            break;

                        case 6:
                            // The option index uses the same offset rule and has to fall inside
                            // optionLabels.
                            selectedOptionIndex = (answerGroup.answerIds.get(0) - IndicatorCallbacks.OPTION_ANSWERS[0]);

                            selectedOptionText.setText(optionLabels[selectedOptionIndex]);
                            break;

                        case 7:
                            // The switch is on only when the answer is the first cardio id;
                            // submitSettings sends index 0 for on and index 1 for off.
                            reminderSwitch.setChecked(answerGroup.answerIds.get(0) == IndicatorCallbacks.NOTIFICATION_ANSWERS[0]);
                            break;
                    }
                }

                // if the training mode is already decided then update the UI as well
                final String environmentName = AppUtils.EnvironmentHelper.getEnvironmentName(hostActivity);
                // A stored mode of "2" or "3" brings the place selection back once the form has
                // loaded; any other value leaves it unchanged.
                switch (environmentName) {
                    case "2":
                        selectOption(genderMaleLayout, genderMaleIcon, ContextCompat.getDrawable(hostActivity, R.drawable.male_sel), genderLabels[0]);
                        switchDescription.setVisibility(View.VISIBLE);
                        switchLayout.setVisibility(View.VISIBLE);
                        trainingMode = "2";
                        break;
                    case "3":
                        selectOption(genderFemaleLayout, genderFemaleIcon, ContextCompat.getDrawable(hostActivity, R.drawable.female_sel), genderLabels[1]);
                        switchDescription.setVisibility(View.GONE);
                        switchLayout.setVisibility(View.GONE);
                        trainingMode = "3";
                        break;
                }
            }

            @Override
            public void onCancel() {

            }

            // Without a stored form every picker falls back to its first value and the mode falls
            // back to the gym ("2").
            @Override
            public void onError(ErrorResponse errorResponse) {
                // requestBody is cleared, but submitSettings builds its own form, so this does not
                // stop a later save.
                requestBody = null;

                // With no form, all three pickers start at index 0, their first entry.
                bindNumberPicker(0, heightValueText, heightUnitText, heightSeekBar, heightValues, heightLabels, heightUnitLabels);
                bindNumberPicker(0, weightLabelText, null, weightSeekBar, weightValues, weightLabels, null);
                bindNumberPicker(0, sideValueText, null, sideSeekBar, sideValues, sideLabels, null);

                selectedOptionText.setText(optionLabels[selectedOptionIndex]);

                selectOption(genderMaleLayout, genderMaleIcon, ContextCompat.getDrawable(hostActivity, R.drawable.male_sel), genderLabels[0]);
                switchDescription.setVisibility(View.VISIBLE);
                switchLayout.setVisibility(View.VISIBLE);
                trainingMode = "2";
            }
        });


        // Replays the stored mode right away as a click on the matching row. A null name skips
        // this, and parsed values other than 2 or 3 do nothing. When the form fetch succeeds
        // later, it may apply the mode again.
        final String environmentName = AppUtils.EnvironmentHelper.getEnvironmentName(hostActivity);
        if (environmentName != null) {
            switch (Integer.parseInt(environmentName)) {
                case 2:
                    genderMaleLayout.callOnClick();
                    break;
                case 3:
                    genderFemaleLayout.callOnClick();
                    break;
            }
        }
    }

    /**
     * Looks up every view from rootView; this must run after inflation and before setupViews,
     * which uses these fields.
     */
    private void bindViews() {
        optionsContainer = (LinearLayout) rootView.findViewById(R.id.options_container);
        headerText = (TextView) rootView.findViewById(R.id.text_3);
        heightValueText = (TextView) rootView.findViewById(R.id.text_indicator_1);
        heightSeekBar = (SeekBar) rootView.findViewById(R.id.hideme_seekbar_1);
        heightUnitText = (TextView) rootView.findViewById(R.id.text_4);
        heightLabel = (TextView) rootView.findViewById(R.id.main_label_2);
        weightLabelText = (TextView) rootView.findViewById(R.id.alt_indicator_2);
        weightLabel = (TextView) rootView.findViewById(R.id.text_6);
        weightSeekBar = (SeekBar) rootView.findViewById(R.id.hideme_seekbar_2);
        weightUnit = (TextView) rootView.findViewById(R.id.text_7);
        sideValueLabel = (TextView) rootView.findViewById(R.id.alt_indicator_3);
        sideValueText = (TextView) rootView.findViewById(R.id.text_indicator_3);
        sideTitle = (TextView) rootView.findViewById(R.id.text_8);
        sideSeekBar = (SeekBar) rootView.findViewById(R.id.hideme_seekbar_3);
        sideUnit = (TextView) rootView.findViewById(R.id.text_9);
        titleText = (TextView) rootView.findViewById(R.id.text_2);
        optionSelector = (RelativeLayout) rootView.findViewById(R.id.container);
        selectedOptionText = (TextView) rootView.findViewById(R.id.text_indicator_2);
        optionHint = (TextView) rootView.findViewById(R.id.image_2);
        heightLayout = (RelativeLayout) rootView.findViewById(R.id.layout_4);
        heightValue = (TextView) rootView.findViewById(R.id.text_0);
        weightLayout = (RelativeLayout) rootView.findViewById(R.id.layout_5);
        weightValue = (TextView) rootView.findViewById(R.id.text_indicator_0);
        bodyTitle = (TextView) rootView.findViewById(R.id.text_title_1);
        genderLabel = (TextView) rootView.findViewById(R.id.text_body_type);
        genderMaleLayout = (RelativeLayout) rootView.findViewById(R.id.layout_gender_male);
        genderMaleIcon = (ImageView) rootView.findViewById(R.id.image_male);
        genderFemaleLayout = (RelativeLayout) rootView.findViewById(R.id.layout_gender_female);
        genderFemaleIcon = (ImageView) rootView.findViewById(R.id.image_female);
        switchTitle = (TextView) rootView.findViewById(R.id.text_gender_account);
        switchDescription = (TextView) rootView.findViewById(R.id.text_gender_end);
        switchLayout = (RelativeLayout) rootView.findViewById(R.id.layout_switch);
        reminderSwitch = (SwitchCompat) rootView.findViewById(R.id.switchtn);
        mainOptionsLayout = (LinearLayout) rootView.findViewById(R.id.main_options);
        alternateOptionsLayout = (LinearLayout) rootView.findViewById(R.id.alt_options);
        termsText = (TextView) rootView.findViewById(R.id.link_terms_text);
        editRow = (RelativeLayout) rootView.findViewById(R.id.edit_row);
        actionText = (TextView) rootView.findViewById(R.id.text_action);
    }

    /**
     * Arguments are stored on the fragment, but this class reads its extras from the host
     * activity's intent.
     */
    public static TrainingSetupFragment newInstance(Bundle arguments) {

        TrainingSetupFragment fragment = new TrainingSetupFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    /**
     * Resets both place rows to their unselected background and icon, then highlights the given
     * row, sets its icon and writes its label into genderLabel. Resetting first keeps exactly one
     * row highlighted.
     */
    private void selectOption(RelativeLayout activeControl, ImageView activeIcon, Drawable drawable, String activeValue) {
        genderMaleLayout.setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.layout_bkg));
        genderMaleIcon.setImageDrawable(ContextCompat.getDrawable(hostActivity, R.drawable.male));

        genderFemaleLayout.setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.layout_bkg));
        genderFemaleIcon.setImageDrawable(ContextCompat.getDrawable(hostActivity, R.drawable.female));

        activeControl.setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.layout_bkg_sel));
        activeIcon.setImageDrawable(drawable);

        genderLabel.setText(activeValue);
    }


    LinearLayout optionsContainer;

    @Override
    public void onAttach(Activity activity) {
        // hostActivity is kept before injection and before super; the component then injects this
        // fragment, which sets injectedInterceptor.
        hostActivity = activity;

        ((BTLiveApplication) getActivity().getApplication()).getComponent().injectLoggerView(this);
        super.onAttach(activity);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_settings_train, container, false);

        // The program_id extra is read as an int and stored as text, so 12 becomes "12"; the -1
        // default is not reached because hasExtra is checked first.
        Intent intent = hostActivity.getIntent();
        if (intent.hasExtra("program_id")) {
            programId = String.valueOf(intent.getIntExtra("program_id", -1));
        }
        if (intent.hasExtra("source_from")) {
            sourceFrom = intent.getIntExtra("source_from", 1);
        }


        // The helpers are created before bindViews, setupViews and loadSettings, which rely on
        // them and on the views in that order.
        refreshPresenter = new RefreshPresenter(hostActivity);
        trainingAsyncService = new TrainingAsyncService(hostActivity);
        bodyStatsManager = new BodyStatsManager(hostActivity);
        trainingRepository = new LocalDataPresenter(hostActivity);
        deepLinkHandler = new DeepLinkHandler(hostActivity);

        loadingDialog = new LoadingDialog(hostActivity);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(dialogInterface -> {
            if (bodyStatsManager != null) {
                bodyStatsManager.refresh();
            }
        });

        bindViews();

        setupViews();

        loadSettings();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // disposable is set only after a successful refresh, so it may still be null here.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Records when the view was created, in milliseconds since the epoch.
        viewCreatedTime = new Date().getTime();
    }

    /**
     * Builds a fresh form rather than editing the fetched one: profile values, fixed version 2 and
     * program id "1", then one answer for each of groups 2, 3, 4, 6 and 7 in that order.
     */
    private void submitSettings() {
        requestBody = new ParqForm();
        requestBody.answers = new ArrayList<>();
        requestBody.height = profile.getWeight();
        requestBody.weight = profile.getFat();
        requestBody.version = 2;
        requestBody.programId = "1";


        // The chosen mode is saved before the request, so loadSettings restores it next time even
        // if the save fails.
        AppUtils.EnvironmentHelper.setEnvironmentName(hostActivity, trainingMode);

        // Picker progress is turned back into a value and then an index; for example, height
        // progress 1 gives value 2 and index 1, so HEIGHT_ANSWERS[1] is sent. Progress stays on an
        // entry because drags snap to one and bindNumberPicker sets exact positions.
        int heightValue = heightSeekBar.getProgress() + heightValues[0];
        int resultIndex = Arrays.binarySearch(heightValues, heightValue);
        addRequestItem(2, IndicatorCallbacks.HEIGHT_ANSWERS[resultIndex], new ParqForm.AnswerGroup());

        int weightValue = weightSeekBar.getProgress() + weightValues[0];
        int weightResultIndex = Arrays.binarySearch(weightValues, weightValue);
        addRequestItem(3, IndicatorCallbacks.WEIGHT_ANSWERS[weightResultIndex], new ParqForm.AnswerGroup());

        int sideValue = sideSeekBar.getProgress() + sideValues[0];
        int sideResultIndex = Arrays.binarySearch(sideValues, sideValue);
        addRequestItem(4, IndicatorCallbacks.SIDE_ANSWERS[sideResultIndex], new ParqForm.AnswerGroup());

        addRequestItem(6, IndicatorCallbacks.OPTION_ANSWERS[selectedOptionIndex], new ParqForm.AnswerGroup());

        // Cardio counts as chosen (index 0) only when the switch is on and its row is shown (home
        // hides the row), so home always sends index 1.
        int notificationsAllowed = reminderSwitch.isChecked() && switchLayout.getVisibility() == View.VISIBLE ? 0 : 1;
        addRequestItem(7, IndicatorCallbacks.NOTIFICATION_ANSWERS[notificationsAllowed], new ParqForm.AnswerGroup());

        // The dialog is shown only while the fragment is attached and the activity is not
        // finishing.
        if (!hostActivity.isFinishing() && isAdded()) {
            submitDialog.show();
        }


        trainingAsyncService.saveTraining(requestBody, new LoadCallback<Void>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(Void aVoid) {
                // Source 1 skips the refresh and hands off to checkProfileAndContinue.
                if (sourceFrom == 1) {
                    checkProfileAndContinue();
                    return;
                }

                // Other sources refresh the program with programId, which is null when no
                // program_id extra was given.
                refreshPresenter.refreshAndLoad(programId, new LoadCallback<Void>() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        // Runs the injected EquipmentState with a null argument, turns any error
                        // into completion, and keeps the subscription so onDestroyView can dispose
                        // it.
                        disposable = injectedInterceptor.execute(null)
                                .onErrorComplete()
                                .subscribe();

                        if (submitDialog != null && submitDialog.isShowing()) {
                            submitDialog.dismiss();
                        }

                        // Toasts are shown only while the fragment is attached.
                        if (isAdded()) {
                            AppUtils.showToastFromResource(R.string.request_sent, hostActivity);
                        }

                        // The summary shows the training kept on the phone: as home opens it, the
                        // new training is fetched first, then the summary opens in a new task.
                        ((ToolbarActivity) hostActivity).checkTrainingAndNavigate(false, null);

                    }

                    @Override
                    public void onError(ErrorResponse errorResponse) {
                        // A refresh failure dismisses the dialog and asks the user to try again;
                        // the form has already been saved at this point.
                        if (submitDialog != null && submitDialog.isShowing()) {
                            submitDialog.dismiss();
                        }

                        if (isAdded()) {
                            AppUtils.showToastFromResource(R.string.please_try_again, hostActivity);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                // A save failure dismisses the dialog and, if the fragment is still attached,
                // shows an error dialog; the mode stored above remains.
                if (submitDialog != null && submitDialog.isShowing()) {
                    submitDialog.dismiss();
                }

                if (isAdded()) {
                    new PickerAlertDialog.Builder(hostActivity, R.style.Theme_AppCompat_Dialog_Alert_Inside)
                            .setTitleRes(R.string.dialog_error)
                            .setPositiveButton(R.string.ok, null)
                            .setMessageRes(R.string.something_wrong_occurred)
                            .show();
                }
            }
        });

    }

    /**
     * Picks the next screen once fetchByFlag(false) returns; an error opens home.
     */
    private void checkProfileAndContinue() {
        trainingRepository.fetchByFlag(false, new LoadCallback<List>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(List partners) {

                final AuthRequest user = AppUtils.UserDataStore.loadUserData(getContext());
                final Partner partner = AppUtils.PartnerStorage.loadPartner(getContext());
                final String deepLink = DeepLinkHandler.getPendingLink();

                // user.street is parsed as a boolean, so only a case-insensitive "true" counts.
                final boolean isUserPartner = Boolean.parseBoolean(user.street);
                final boolean hasNoZeroTypePartner = partner == null || partner.partnerType != 0;


                // The plans screen (variant 2) opens only when the user flag is false, no partner
                // of type 0 is stored, and there is no pending deep link. For example, a stored
                // partner with type 0 opens custom training instead.
                if (!isUserPartner && hasNoZeroTypePartner && TextUtils.isEmpty(deepLink)) {
                    ActivityNavigator.openPlansVariant(getContext(), 2);
                } else {
                    ActivityNavigator.openCustomTraining(getContext());
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                ActivityNavigator.openHome(getContext());
            }
        });
    }

    /**
     * Submit is allowed only when profile exists with positive fat and weight values; otherwise an
     * alert asks for body measurements.
     */
    final View.OnClickListener onEditClick = v -> {

        if (profile != null && profile.getFat() > 0 && profile.getWeight() > 0) {
            submitSettings();
        } else {
            new PickerAlertDialog.Builder(hostActivity, R.style.Theme_AppCompat_Dialog_Alert_Inside)
                    .setMessage(getString(R.string.measurements_body_fill_alert))
                    .setTitle(getString(R.string.message))
                    .setPositiveButtonText(getString(R.string.ok).toUpperCase(), (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    })
                    .show();
         }
    };

    @Override
    public void onMeasurementSelected(DatedValue value) {
        // Dialog results are dropped when profile is null. A height result goes into the profile's
        // weight value and is shown as a formatted height. A weight result is stored raw in the
        // fat value and shown converted, with the unit name.
        if (profile != null) {
            if (pickerType == BodyMeasurement.MeasurementType.HEIGHT) {
                profile.setWeight(value.getValue());
                heightValue.setText(UnitConverter.formatHeight(hostActivity, value.getValue()));
            } else if (pickerType == BodyMeasurement.MeasurementType.WEIGHT) {
                String unitName = UnitConverter.getUnitName(hostActivity, BodyMeasurement.MeasurementType.WEIGHT.getKey());

                float profileWeight = UnitConverter.convertForDisplay(hostActivity, value.getValue(), BodyMeasurement.MeasurementType.WEIGHT.getKey());
                profile.setFat(value.getValue());
                weightValue.setText(String.valueOf(profileWeight) + " " + unitName);
            }

        }
    }
}
