/*
 * Lets the user enter one body measurement as a whole part, a decimal part and a day within the
 * last 730 days, then reports it to an OnMeasurementSelectedListener as a DatedValue. The
 * constructor binds views, registers the text watchers and buttons, sets per-type ranges and then
 * loads the initial value. Text watchers on the pickers' inner EditTexts copy their numbers into
 * majorValue and minorValue, and these are the only amount inputs onSave reads. onSave converts
 * them with UnitConverter, checks a per-type minimum and the date text, and on success sends the
 * value with a date derived from the day picker before dismissing.
 */
package app.ui.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.quabenex.R;

import app.log.DateUtils2;
import app.legacy.util.UnitConverter;
import app.tracking.BodyMeasurement;
import app.tracking.BodyMeasurement.MeasurementType;
import app.tracking.DatedValue;

/**
 * Diálogo para alterar o valor de uma medida.
 */
public class MeasurementInputDialog extends Dialog {

    /**
     * Interface para que uma classe receba a nova medida quando salvo.
     */
    public interface OnMeasurementSelectedListener {
        /**
         * Método chamado quando salva o valor da medida
         *
         * @param value Medida selecionada no picker
         */
        void onMeasurementSelected(DatedValue value);
    }

    private final Activity activity;
    /**
     * Names from the standard units array, indexed by the MeasurementType index to choose the
     * dialog title.
     */
    private final String[] unitNames;
    private Button cancelButton;
    private Button saveButton;
    /**
     * Whole-number part of the measurement, or feet when height is shown in feet and inches.
     */
    private NumberPicker pickerMain;
    /**
     * Decimal digit from 0 to 9, widened to 0 to 11 by setInitialValue when it holds inches.
     */
    private NumberPicker pickerMinor;
    /**
     * Day picker: values 0 to 729 are shown as dates, where 729 is today and 0 is 729 days ago.
     */
    private NumberPicker pickerMajor;
    private final OnMeasurementSelectedListener listener;
    /**
     * Last whole number parsed from mainInput's text; onSave passes it with minorValue to
     * UnitConverter.parseValueForType.
     */
    private int majorValue = 1; // Valor comum no picker pai (padrão). índice inicial.
    /**
     * Last decimal number parsed from minorInput's text.
     */
    private int minorValue = 0; // Valor comum no picker pai (padrão). índice inicial.

    private TextView titleView;
    private TextView unitView;
    private TextView hintView;

    /**
     * Text fields inside the three pickers, located by findEditText; the watchers and the error
     * colouring act on these fields rather than on the pickers.
     */
    private EditText majorInput;
    private EditText minorInput;
    private EditText mainInput;

    /**
     * Chooses the title, unit, ranges, defaults and minimums used throughout the dialog.
     */
    private final BodyMeasurement.MeasurementType type;

    /**
     * The value passed in is the stored measurement; setInitialValue converts it for display
     * before splitting it across the pickers.
     */
    public MeasurementInputDialog(Activity activity, BodyMeasurement.MeasurementType type, float value,
                                  OnMeasurementSelectedListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.type = type;
        unitNames = activity.getResources().getStringArray(R.array.units_names_std);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.picker_dialog_measurement);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.drawable.round_corner);
        }

        // Falls back to an empty title when the type's index is past the end of the names array,
        // for example index 5 with only 4 names.
        String title = type.getIndex() < unitNames.length ? unitNames[type.getIndex()] : "";
        bindViews();
        configurePickers();
        setupTextWatchers(type);
        titleView.setText(title);
        // Ranges are set before setInitialValue because NumberPicker clamps setValue to the
        // current minimum and maximum.
        configureRanges();
        setInitialValue(value);
    }

    /***
     * Muda a cor da linha dos pickers.
     */
    private void configurePickers() {
        tintDivider(pickerMajor);
        tintDivider(pickerMain);
        tintDivider(pickerMinor);
    }

    /**
     * Opção utilizada para mostrar a data no padrão dd/MM/yyyy.
     * Utilizada nas medidas.
     */
    private String[] buildDisplayedValues(int len) {
        String[] strings = new String[len];
        int days = 0;
        // Fills the array from the end: with len 730, strings[729] is 0 days ago, strings[728] is
        // 1 day ago, and so on down to strings[0] at 729 days ago, so a higher picker value means
        // a more recent day.
        for (int i = len; i-- > 0; ) {
            strings[i] = DateUtils2.formatDaysAgo(activity, days);
            ++days;
        }
        return strings;
    }

    /***
     * Encontra o campo para a edição de texto dentro do pai.
     *
     * @param parent ViewGroup que elemento pai da view de texto.
     */
    private EditText findEditText(ViewGroup parent) {
        final int count = parent.getChildCount();
        // Returns the first EditText among the direct children of parent, or null when there is
        // none.
        for (int i = 0; i < count; ++i) {
            final View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                findEditText((ViewGroup) child);
            } else if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        return null;
    }

    /**
     * Set the values of the pickers
     */
    private void setInitialValue(float value) {
        // Converte a medida para exibição
        String display = Float.toString(
                UnitConverter.convertForDisplay(activity, value, type.getKey())
        );
        // Splits the display string at the dot, so "72.5" gives ["72","5"]; when the whole part is
        // "0", as in "0.5", the else branch runs.
        String[] aux = display.split("\\.");

        // Any value with a non-zero whole part takes this branch, including whole numbers such as
        // "70.0", whose minor part becomes 0.
        if (aux.length > 1 && !aux[0].equals("0")) {
            int minor;
            int major;

            // For "72.25", major becomes 72 and minor becomes 25 before minor is reduced below.
            major = Integer.valueOf(aux[0]);
            minor = Integer.valueOf(aux[1]);

            int range = 9;
            // isMetric is true for the imperial setting: height is then shown as feet and inches,
            // so major and minor come from the converter and minor is allowed 0 to 11.
            if (MeasurementType.HEIGHT.getKey().equals(type.getKey()) && UnitConverter.isMetric(activity)) {
                // For height in feet and inches, the split comes from the raw centimetre value
                // rather than from the display string; if the returned array has fewer than two
                // elements, the digits split from display are kept.
                int[] heightInFtIn = UnitConverter.centimetersToFeetAndInches(value);
                if (heightInFtIn.length > 1) {
                    major = heightInFtIn[0];
                    minor = heightInFtIn[1];
                }
                range = 11;
                hintView.setText(getContext().getString(R.string.CM));
            } else if (MeasurementType.LEFT_ARM.getKey().equals(type.getKey()) || MeasurementType.RIGHT_ARM.getKey().equals(type.getKey()) ||
                    MeasurementType.LEFT_LEG.getKey().equals(type.getKey()) || MeasurementType.RIGHT_LEG.getKey().equals(type.getKey()) ||
                    MeasurementType.LEFT_THIGH.getKey().equals(type.getKey()) || MeasurementType.RIGHT_THIGH.getKey().equals(type.getKey()) ||
                    MeasurementType.CHEST.getKey().equals(type.getKey()) || MeasurementType.WAIST.getKey().equals(type.getKey()) ||
                    MeasurementType.HIP.getKey().equals(type.getKey()) || MeasurementType.WEIGHT.getKey().equals(type.getKey()) ||
                    MeasurementType.HEIGHT.getKey().equals(type.getKey()) || MeasurementType.LOAD.getKey().equals(type.getKey()) ||
                    MeasurementType.DISTANCE.getKey().equals(type.getKey())) {
                // Reduces a multi-digit fraction to one digit: each pass divides by ten, runs
                // roundOneDecimal and casts to int, so 25 first gives 2.5 before the cast, and the
                // loop repeats until minor is at most 9.
                while (minor > 9) { //MAX 0.9
                    minor = (int) UnitConverter.roundOneDecimal(minor / 10f);
                }
            }
            // The minor maximum is set before the minor value, so an inch value up to 11 is not
            // clamped to 9.
            this.pickerMinor.setMaxValue(range);
            pickerMain.setValue(major);
            pickerMinor.setValue(minor);
        } else {
            // Only the exact string "0.0", a zero value, loads the per-type defaults; other values
            // with a zero whole part, such as "0.5", only set the main picker to 0.
            if ("0.0".equals(display)) {
                resetDefaultValue();
            } else {
                pickerMain.setValue(Integer.valueOf(aux[0]));
            }
        }
    }

    /**
     * Seta as mensagens de erro para quando o usuário tentar salvar valores inválidos
     */
    private void showInvalidFeedback() {
        // setDefaultError rewrites mainInput, which fires its watcher; the watcher resets
        // majorValue and paints both fields white, so the red colour has to be applied after this
        // call.
        setDefaultError();
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake_error);
        mainInput.startAnimation(shake);
        mainInput.setTextColor(Color.RED);
        minorInput.startAnimation(shake);
        minorInput.setTextColor(Color.RED);
    }

    private boolean isValidDate(String date) {
        // Accepts two digits, a slash, two digits, a slash, then two to four digits; only the
        // shape is checked, not whether the day or month exists.
        if (!date.isEmpty() && date.matches("([0-9]{2})/([0-9]{2})/([0-9]{2,4})")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Methods for binding view components to the right referencies
     */

    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        // The fields, not the ids, decide the roles here: pickerMajor is looked up by np_minor and
        // receives the dates, while pickerMinor is looked up by np_major and holds the decimal
        // digit.
        pickerMajor = findViewById(R.id.np_minor);
        pickerMain = findViewById(R.id.np_main);
        pickerMinor = findViewById(R.id.np_major);
        // Runs after the pickers are found; the three EditTexts returned here are the ones the
        // text watchers and the error feedback act on.
        majorInput = findEditText(pickerMajor);
        mainInput = findEditText(pickerMain);
        minorInput = findEditText(pickerMinor);
        unitView = findViewById(R.id.tv_unit);

        hintView = findViewById(R.id.hint_view);
        cancelButton = findViewById(R.id.btn_cancel);
        saveButton = findViewById(R.id.btn_save);
    }

    /**
     * Modifies the line color of the number picker
     */
    private void tintDivider(NumberPicker picker) {
        // Uses reflection on NumberPicker's private mSelectionDivider field to swap the divider
        // drawable; if no field has that name nothing changes, and any failure while setting it is
        // only printed.
        for (Field pf : NumberPicker.class.getDeclaredFields()) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(activity.getResources().getColor(R.color.color_gray_text)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Registers the text watchers of the inputs and the listeners of
     * the cancel and save buttons.
     */
    private void setupTextWatchers(final BodyMeasurement.MeasurementType type) {

        mainInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, so clearing the field keeps the previous majorValue;
                // non-empty text is trimmed and parsed as an int.
                if (!TextUtils.isEmpty(s.toString())) {
                    // majorValue follows the main picker's text, not pickerMajor, which holds the
                    // date.
                    majorValue = Integer.parseInt(s.toString().trim());
                    /**
                     *  Cleaning Colors
                     */
                    mainInput.setTextColor(Color.WHITE);
                    minorInput.setTextColor(Color.WHITE);
                }
            }
        });

        minorInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Follows the same rule for the decimal field: cleared text keeps the previous
                // minorValue.
                if (!TextUtils.isEmpty(s.toString())) {
                    minorValue = Integer.parseInt(s.toString().trim());
                    /**
                     *  Cleaning Colors
                     */
                    mainInput.setTextColor(Color.WHITE);
                    minorInput.setTextColor(Color.WHITE);
                }
            }
        });

        cancelButton.setOnClickListener(view -> dismiss());
        // Save passes the same type that the constructor stored in the field.
        saveButton.setOnClickListener(view -> onSave(type));
    }

    /**
     * Functions to setup the min and max values of the pickers.
     * We currently have the imperial type and the metric (SI) and each measument
     * type has it's own range.
     */

    private void configureRanges() {
        // The day picker has 730 entries labelled by buildDisplayedValues and starts at 729, which
        // is today.
        pickerMajor.setMinValue(0);
        pickerMajor.setMaxValue(729);
        pickerMajor.setDisplayedValues(buildDisplayedValues(730));
        pickerMajor.setValue(729);
        pickerMinor.setMinValue(0);
        // Tenths, 0 to 9, by default; setInitialValue may widen this to 11 for inches.
        pickerMinor.setMaxValue(9);

        unitView.setText(UnitConverter.getUnitName(activity, type.getKey()));

        // Each branch converts SI bounds into display units and truncates them with the int cast,
        // so a converted bound of 66.1 becomes 66; keep these lower bounds in step with validate
        // and setDefaultError, which use the same numbers per type.
        if (MeasurementType.DISTANCE.getKey().equals(type.getKey())) {
            pickerMain.setMinValue((int) UnitConverter.convertForDisplay(activity, 0, type.getKey()));
            pickerMain.setMaxValue((int) UnitConverter.convertForDisplay(activity, 999, type.getKey()));
        } else if (MeasurementType.LOAD.getKey().equals(type.getKey())) {
            pickerMain.setMinValue((int) UnitConverter.convertForDisplay(activity, 0, type.getKey()));
            pickerMain.setMaxValue((int) UnitConverter.convertForDisplay(activity, 999.9f, type.getKey()));
        } else if (MeasurementType.WEIGHT.getKey().equals(type.getKey())) {
            pickerMain.setMinValue((int) UnitConverter.convertForDisplay(activity, 30, type.getKey()));
            pickerMain.setMaxValue((int) UnitConverter.convertForDisplay(activity, 300, type.getKey()));
        } else if (MeasurementType.HEIGHT.getKey().equals(type.getKey())) {
            pickerMain.setMinValue((int) UnitConverter.convertForDisplay(activity, 50, type.getKey()));
            pickerMain.setMaxValue((int) UnitConverter.convertForDisplay(activity, 250, type.getKey()));
        } else if (MeasurementType.LEFT_ARM.getKey().equals(type.getKey()) || MeasurementType.RIGHT_ARM.getKey().equals(type.getKey())) {
            pickerMain.setMinValue((int) UnitConverter.convertForDisplay(activity, 5, type.getKey()));
            pickerMain.setMaxValue((int) UnitConverter.convertForDisplay(activity, 300, type.getKey()));
        } else if (MeasurementType.LEFT_LEG.getKey().equals(type.getKey()) || MeasurementType.RIGHT_LEG.getKey().equals(type.getKey())) {
            pickerMain.setMinValue((int) UnitConverter.convertForDisplay(activity, 10, type.getKey()));
            pickerMain.setMaxValue((int) UnitConverter.convertForDisplay(activity, 300, type.getKey()));
        } else if (MeasurementType.LEFT_THIGH.getKey().equals(type.getKey()) || MeasurementType.RIGHT_THIGH.getKey().equals(type.getKey())) {
            pickerMain.setMinValue((int) UnitConverter.convertForDisplay(activity, 15, type.getKey()));
            pickerMain.setMaxValue((int) UnitConverter.convertForDisplay(activity, 300, type.getKey()));
        } else if (MeasurementType.CHEST.getKey().equals(type.getKey())) {
            pickerMain.setMinValue((int) UnitConverter.convertForDisplay(activity, 25, type.getKey()));
            pickerMain.setMaxValue((int) UnitConverter.convertForDisplay(activity, 300, type.getKey()));
        } else if (MeasurementType.WAIST.getKey().equals(type.getKey())) {
            pickerMain.setMinValue((int) UnitConverter.convertForDisplay(activity, 25, type.getKey()));
            pickerMain.setMaxValue((int) UnitConverter.convertForDisplay(activity, 300, type.getKey()));
        } else if (MeasurementType.HIP.getKey().equals(type.getKey())) {
            pickerMain.setMinValue((int) UnitConverter.convertForDisplay(activity, 25, type.getKey()));
            pickerMain.setMaxValue((int) UnitConverter.convertForDisplay(activity, 300, type.getKey()));
        } else {
            // Any type not listed gets the range 1 to 300 before conversion.
            pickerMain.setMinValue((int) UnitConverter.convertForDisplay(activity, 1, type.getKey()));
            pickerMain.setMaxValue((int) UnitConverter.convertForDisplay(activity, 300, type.getKey()));
        }

    }

    /**
     * Método responsável por tirar a cor dos edit texts na tentativa de salvar a medida.
     */
    private void clearErrorColors() {
        // Undoes the red colour that showInvalidFeedback applies.
        mainInput.setTextColor(Color.WHITE);
        minorInput.setTextColor(Color.WHITE);
    }

    /**
     * Validate the range values
     */
    private boolean validate(float fValue) {
        // Checks only a lower bound per type against the converted value: a WEIGHT of 29.9 fails
        // because it is below 30, while 30.0 passes.
        boolean valid = true;

        if (type.getIndex() == MeasurementType.DISTANCE.getIndex()) {
            if (fValue < 0) {
                valid = false;
            }
        } else if (type.getIndex() == MeasurementType.LOAD.getIndex()) {
            if (fValue < 0) {
                valid = false;
            }
        } else if (type.getIndex() == MeasurementType.WEIGHT.getIndex()) {
            if (fValue < 30) {
                valid = false;
            }
        } else if (type.getIndex() == MeasurementType.HEIGHT.getIndex()) {
            if (fValue < 50) {
                valid = false;
            }
        } else if (type.getIndex() == MeasurementType.LEFT_ARM.getIndex() || type.getIndex() == MeasurementType.RIGHT_ARM.getIndex()) {
            if (fValue < 5) {
                valid = false;
            }
        } else if (type.getIndex() == MeasurementType.LEFT_LEG.getIndex() || type.getIndex() == MeasurementType.RIGHT_LEG.getIndex()) {
            if (fValue < 10) {
                valid = false;
            }
        } else if (type.getIndex() == MeasurementType.LEFT_THIGH.getIndex() || type.getIndex() == MeasurementType.RIGHT_THIGH.getIndex()) {
            if (fValue < 15) {
                valid = false;
            }
        } else if (type.getIndex() == MeasurementType.CHEST.getIndex()) {
            if (fValue < 25) {
                valid = false;
            }
        } else if (type.getIndex() == MeasurementType.WAIST.getIndex()) {
            if (fValue < 25) {
                valid = false;
            }
        } else if (type.getIndex() == MeasurementType.HIP.getIndex()) {
            if (fValue < 25) {
                valid = false;
            }
        } else {
            if (fValue < 1) { // Minimum for measures
                valid = false;
            }
        }

        // validate also repaints the fields: on success it clears the red, and on failure
        // showInvalidFeedback overwrites mainInput with the type's minimum.
        if (valid) {
            clearErrorColors();
        } else {
            showInvalidFeedback();
        }

        return valid;
    }

    /**
     * hide the date picker
     */
    public void hidePicker() {
        // Once the day picker is GONE, onSave skips the date-text check; the saved date still
        // comes from pickerMajor's value, which stays at 729 (today) unless it was moved before
        // hiding.
        pickerMajor.setVisibility(View.GONE);
    }

    /**
     * This method parse the current values from the picker and
     * validate the range (depending on unite and measurement type).
     * After that, we convert the display value to the international
     * system of units  and finally return the value to the view that
     * called the dialog through the listener.
     */
    public void onSave(MeasurementType type) {
        // Reads the numbers kept by the text watchers, not the pickers themselves; for example,
        // majorValue 72 and minorValue 5 are handed to parseValueForType with the type's key.
        float fValue = UnitConverter.parseValueForType(activity, majorValue, minorValue, type.getKey());
        // validate runs before the date check, so its colour feedback appears even when only the
        // date fails.
        boolean valid = validate(fValue);

        if (pickerMajor.getVisibility() == View.VISIBLE) {
            if (!isValidDate(majorInput.getText().toString())) {
                majorInput.requestFocus();
                valid = false;
            }
        }

        if (valid) {
            pickerMain.clearFocus();
            pickerMinor.clearFocus();
            pickerMinor.clearFocus();

            // Without a listener the value is dropped, but the dialog still closes.
            if (listener != null) {
                // Converts the picker index back to days ago: index 729 gives 0 days and index 700
                // gives 29 days.
                String isoDate = DateUtils2.getDaysAgoIsoNow(729 - pickerMajor.getValue());
                DatedValue measure = new DatedValue(fValue, isoDate);
                listener.onMeasurementSelected(measure);
            }
            // Closes only on success; a failed save leaves the dialog open with the feedback
            // shown.
            dismiss();
        }
    }

    /**
     * Sets the text of the cancel button
     */
    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    /*
     * Default values to populate the inputs
     */
    public void resetDefaultValue() {

        // Sets per-type SI defaults converted for display, such as 170 for HEIGHT; only DISTANCE
        // and LOAD also set majorValue to 0, the other branches change just the picker, and types
        // not listed leave the main picker unchanged.
        if (MeasurementType.DISTANCE.getKey().equals(type.getKey())) {
            pickerMain.setValue((int) UnitConverter.convertForDisplay(activity, 0, type.getKey()));
            this.majorValue = 0;
        } else if (MeasurementType.LOAD.getKey().equals(type.getKey())) {
            pickerMain.setValue((int) UnitConverter.convertForDisplay(activity, 0, type.getKey()));
            this.majorValue = 0;
        } else if (MeasurementType.WEIGHT.getKey().equals(type.getKey())) {
            pickerMain.setValue((int) UnitConverter.convertForDisplay(activity, 70, type.getKey()));
        } else if (MeasurementType.HEIGHT.getKey().equals(type.getKey())) {
            pickerMain.setValue((int) UnitConverter.convertForDisplay(activity, 170, type.getKey()));
        } else if (MeasurementType.CHEST.getKey().equals(type.getKey())) {
            pickerMain.setValue((int) UnitConverter.convertForDisplay(activity, 80, type.getKey()));
        } else if (MeasurementType.WAIST.getKey().equals(type.getKey())) {
            pickerMain.setValue((int) UnitConverter.convertForDisplay(activity, 70, type.getKey()));
        } else if (MeasurementType.HIP.getKey().equals(type.getKey())) {
            pickerMain.setValue((int) UnitConverter.convertForDisplay(activity, 90, type.getKey()));
        } else if (MeasurementType.LEFT_ARM.getKey().equals(type.getKey()) || MeasurementType.RIGHT_ARM.getKey().equals(type.getKey())) {
            pickerMain.setValue((int) UnitConverter.convertForDisplay(activity, 30, type.getKey()));
        } else if (MeasurementType.LEFT_LEG.getKey().equals(type.getKey()) || MeasurementType.RIGHT_LEG.getKey().equals(type.getKey())) {
            pickerMain.setValue((int) UnitConverter.convertForDisplay(activity, 30, type.getKey()));
        } else if (MeasurementType.LEFT_THIGH.getKey().equals(type.getKey()) || MeasurementType.RIGHT_THIGH.getKey().equals(type.getKey())) {
            pickerMain.setValue((int) UnitConverter.convertForDisplay(activity, 50, type.getKey()));
        }
    }

    /*
     * Puts the minimum allowed value of the measurement in the main input
     */
    public void setDefaultError() {
        // Writes the type's minimum as whole-number text: Float.toString(30f) is "30.0", and
        // splitting at the dot gives "30"; these are the unconverted numbers, and setting the text
        // fires mainInput's watcher, which sets majorValue to the same number.
        if (MeasurementType.DISTANCE.getKey().equals(type.getKey())) {
            mainInput.setText(Float.toString(0f).split("\\.")[0]);
        } else if (MeasurementType.LOAD.getKey().equals(type.getKey())) {
            mainInput.setText(Float.toString(0f).split("\\.")[0]);
        } else if (MeasurementType.WEIGHT.getKey().equals(type.getKey())) {
            mainInput.setText(Float.toString(30f).split("\\.")[0]);
        } else if (MeasurementType.HEIGHT.getKey().equals(type.getKey())) {
            mainInput.setText(Float.toString(50f).split("\\.")[0]);
        } else if (MeasurementType.LEFT_ARM.getKey().equals(type.getKey()) || MeasurementType.RIGHT_ARM.getKey().equals(type.getKey())) {
            mainInput.setText(Float.toString(5f).split("\\.")[0]);
        } else if (MeasurementType.LEFT_LEG.getKey().equals(type.getKey()) || MeasurementType.RIGHT_LEG.getKey().equals(type.getKey())) {
            mainInput.setText(Float.toString(10f).split("\\.")[0]);
        } else if (MeasurementType.LEFT_THIGH.getKey().equals(type.getKey()) || MeasurementType.RIGHT_THIGH.getKey().equals(type.getKey())) {
            mainInput.setText(Float.toString(15f).split("\\.")[0]);
        } else if (MeasurementType.CHEST.getKey().equals(type.getKey())) {
            mainInput.setText(Float.toString(25f).split("\\.")[0]);
        } else if (MeasurementType.WAIST.getKey().equals(type.getKey())) {
            mainInput.setText(Float.toString(25f).split("\\.")[0]);
        } else if (MeasurementType.HIP.getKey().equals(type.getKey())) {
            mainInput.setText(Float.toString(25f).split("\\.")[0]);
        } else {
            mainInput.setText(Float.toString(1f).split("\\.")[0]);
        }
    }

    public void setSaveText(String text) {
        saveButton.setText(text);
    }

    public void setTitleText(String title) {
        // Replaces the unit name that the constructor set as the title.
        titleView.setText(title);
    }
}
