/*
 * Dialog with three number pickers for choosing a day within the next 365 days, an hour and a
 * minute, which are turned into epoch milliseconds on confirm. The pickers show precomputed label
 * arrays, and the chosen date index is mapped back through the cached Calendar array, so labels
 * and calendars must stay index-aligned. Labels and calendars are built lazily on first use and
 * kept for the dialog's lifetime.
 */
package com.quabenex.presentation.common.ui;

import pickers.PickerStyler;

import io.reactivex.Observable;

import android.app.Dialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.legacy.infrastructure.LocaleHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import v5.RxView;

public class DateTimePickerDialog extends Dialog {

    @BindView(R.id.mDatePicker)
    NumberPicker mDatePicker;

    @BindView(R.id.mHourPicker)
    NumberPicker mHourPicker;

    @BindView(R.id.mMinutesPicker)
    NumberPicker mMinutesPicker;

    @BindView(R.id.mCancelButton)
    Button mCancelButton;

    @BindView(R.id.mConfirmButton)
    Button mScheduleButton;

    @BindView(R.id.mTitleTextView)
    TextView mTitleTextView;

    private String[] dateLabels;

    private String[] hourLabels;

    private String[] minuteLabels;

    /**
     * Index i holds the time of the first build plus i days; getScheduleClicks modifies these
     * instances in place.
     */
    private Calendar[] calendars;

    public DateTimePickerDialog(Context context, String subTitle) {
        super(context);

        setUpView(subTitle);
    }

    private void configurePickers() {
        if (mDatePicker != null) {
            mDatePicker.setMinValue(0);
            mDatePicker.setMaxValue(getDateLabels().length - 1);
            mDatePicker.setDisplayedValues(getDateLabels());
            // Index 1 is one day after the build time, so the date picker opens on the next day.
            mDatePicker.setValue(1);
            PickerStyler.applyDividerColor(mDatePicker, R.color.colorPrimary);
        }

        if (mHourPicker != null) {
            mHourPicker.setMinValue(0);
            mHourPicker.setMaxValue(getHourLabels().length - 1);
            mHourPicker.setDisplayedValues(getHourLabels());
            // Index 18 displays "19 h", and getScheduleClicks adds the same 1, giving hour 19.
            mHourPicker.setValue(18);
            PickerStyler.applyDividerColor(mHourPicker, R.color.colorPrimary);
        }

        if (mMinutesPicker != null) {
            mMinutesPicker.setMinValue(0);
            mMinutesPicker.setMaxValue(getMinuteLabels().length - 1);
            mMinutesPicker.setDisplayedValues(getMinuteLabels());
            mMinutesPicker.setValue(0);
            PickerStyler.applyDividerColor(mMinutesPicker, R.color.colorPrimary);
        }
    }

    private Calendar[] getCalendars() {

        if (calendars == null) {
            // Each Calendar keeps the time of day at which the array was built, shifted only by
            // whole days.
            calendars = new Calendar[365];

            for (int i = 0; i < calendars.length; i++) {
                final Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_YEAR, i);
                calendars[i] = day;
            }
        }

        return calendars;
    }

    private String[] getDateLabels() {

        if (dateLabels == null) {
            final String[] labels = new String[getCalendars().length];
            // The locale's best pattern for day, month and year gives the field order and
            // separators used in that locale.
            final String dates = DateFormat.getBestDateTimePattern(LocaleHelper.getCurrentLocale(getContext()),"dd/MM/yyyy");
            final SimpleDateFormat dayDateFormat = new SimpleDateFormat(dates, LocaleHelper.getCurrentLocale(getContext()));
            for (int i = 1; i <= getCalendars().length; i++) {
                labels[i - 1] = dayDateFormat.format(getCalendars()[i - 1].getTime());
            }

            dateLabels = labels;
        }

        return dateLabels;
    }

    private String[] getHourLabels() {

        if (hourLabels == null) {
            hourLabels = new String[24];
            // Labels run from "1 h" to "24 h", each one above its index.
            for (int i = 1; i <= 24; i++) {
                hourLabels[i - 1] = i + " h";
            }
        }

        return hourLabels;
    }

    private String[] getMinuteLabels() {

        if (minuteLabels == null) {
            minuteLabels = new String[60];
            for (int i = 0; i < 60; i++) {
                minuteLabels[i] = i + " m";
            }
        }

        return minuteLabels;
    }

    private void setUpView(String subTitle) {

        setContentView(R.layout.view_datetime_picker);
        ButterKnife.bind(this);

        configurePickers();
        // This subscription dismisses on cancel whether or not getCancelClicks is also observed.
        RxView.clicks(mCancelButton).subscribe(a -> dismiss());

        mTitleTextView.setText(subTitle);
    }

    public Observable getCancelClicks() {

        return RxView.clicks(mCancelButton)
                .doOnNext(a -> dismiss())
                .map(a -> new Empty());
    }

    /**
     * Each call returns a new stream over the confirm button, and the dialog is dismissed before
     * the time is computed.
     */
    public Observable getScheduleClicks() {

        return RxView.clicks(mScheduleButton)
                .doOnNext(a -> dismiss())
                .map(a -> {
                    final Calendar dateTime = getCalendars()[mDatePicker.getValue()];
                    // The hour is the index plus 1, so index 23 sets 24, which a lenient Calendar
                    // resolves to midnight of the following day.
                    dateTime.set(Calendar.HOUR_OF_DAY, mHourPicker.getValue() + 1);
                    // Seconds and milliseconds keep their values from when the calendars were
                    // built. For example, date index 1, hour index 18 and minute 30 give tomorrow
                    // at 19:30.
                    dateTime.set(Calendar.MINUTE, mMinutesPicker.getValue());

                    return dateTime.getTimeInMillis();
                });
    }
}
