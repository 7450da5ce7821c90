package app.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quabenex.R;
import java.util.Calendar;
import java.util.GregorianCalendar;

import app.log.DateUtils2;

/**
 * Date picker limited to a birth-date window, from ninety-nine to sixteen years ago, that refuses
 * to close on an invalid date unless cancelled.
 */
public class BoundedDatePickerDialog extends DatePickerDialog {

    private final Context context;
    private Calendar minCalendar;
    private Calendar maxCalendar;
    private boolean cancelled;

    /**
     * The check is evaluated but its result is dropped, so this returns false on every device.
     */
    public static boolean isSamsung() {
        // Always false: the result of the manufacturer check is ignored
        Build.MANUFACTURER.equalsIgnoreCase("samsung");
        return false;
    }

    /**
     * Since isSamsung is false, the Holo theme wrapper is never applied and the given context is
     * passed through as is.
     */
    public static BoundedDatePickerDialog create(Context context, int year, int month, int day, OnDateSetListener listener) {
        if (BoundedDatePickerDialog.isSamsung()) {
            context = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        }
        return new BoundedDatePickerDialog(context, year, month, day, listener);
    }

    /**
     * Create the BoundedDatePicker pre-set with a bounded date range
     *
     * @param context The current context
     * @param year the initially selected year
     * @param monthOfYear the initially selected month of the year (0 - 11 for compatibility with {@link Calendar#MONTH}).
     * @param dayOfMonth the initially selected day of month (1 - 31, depending on month)
     * @param listener How the parent is notified that the date is set
     */
    private BoundedDatePickerDialog(Context context, int year, int monthOfYear, int dayOfMonth, OnDateSetListener listener) {
        super(context, R.style.DatepickerTheme, listener, year, monthOfYear, dayOfMonth);
        this.context = context;
        // The range must be set after super, because getDatePicker only exists once the dialog is
        // built.
        initDateRange();
    }

    private void initDateRange() {
        minCalendar = DateUtils2.getNinetyNineYearsAgo();
        maxCalendar = DateUtils2.getSixteenYearsAgo();
        DatePicker datePicker = getDatePicker();
        datePicker.setMinDate(minCalendar.getTimeInMillis());
        datePicker.setMaxDate(maxCalendar.getTimeInMillis());
    }

    @Override
    public void dismiss() {
        // Reads the picker's current date rather than the listener's value, so it checks what the
        // user actually sees.
        Calendar newDate = new GregorianCalendar(getDatePicker().getYear(), getDatePicker().getMonth(), getDatePicker().getDayOfMonth());

        // Outside the valid range the dialog stays open; only an explicit cancel bypasses the
        // check.
        if(DateUtils2.isValidBirthDate(newDate) || cancelled) {
            super.dismiss();
        }
    }

    // Clamps the selected date into the allowed range
    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        Calendar newDate = Calendar.getInstance();
        newDate.set(year, month, day);
        if (newDate.before(minCalendar)) {
            // Assigns the shared bound itself, not a copy; the code only reads it, so the bound is
            // never changed.
            newDate = minCalendar;
        } else if (newDate.after(maxCalendar)) {
            newDate = maxCalendar;
        }

        final int correctDay = newDate.get(Calendar.DAY_OF_MONTH);
        final int correctMonth = newDate.get(Calendar.MONTH);
        final int correctYear = newDate.get(Calendar.YEAR);

        super.onDateChanged(view, correctYear, correctMonth, correctDay);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getButton(BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.assistant_text_hidden));
        getButton(BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.assistant_text_hidden));
        // Reset on every show so a cancel from an earlier showing does not let an invalid date
        // through.
        cancelled = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super, so if the superclass dismisses here, that dismiss is still checked
        // against the date.
        cancelled = true;
        dismiss();
    }

    @Override
    public void onClick(@NonNull DialogInterface dialog, int buttonId) {
        // A positive click goes through the validation in dismiss; only a negative click marks the
        // dialog as cancelled.
        super.onClick(dialog, buttonId);

        if (buttonId == BUTTON_NEGATIVE) {
            cancelled = true;
            dismiss();
        }
    }
}
