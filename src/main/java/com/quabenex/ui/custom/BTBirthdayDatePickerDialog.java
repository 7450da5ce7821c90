/*
 * Shows a birthday date picker limited to the range given by MyDateUtils.birthdayMin and
 * birthdayMax. Scrolling past either bound snaps back to that bound. dismiss refuses to close
 * while the picked date fails MyDateUtils.isBirthdayValid, unless the user cancelled with the
 * negative button or back. mIsClosed carries that cancel decision and is cleared on every onStart.
 * When isBrokenSamsungDevice holds, the context is first wrapped in a Holo light dialog theme.
 */
package com.quabenex.ui.custom;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;

import com.quabenex.R;
import com.quabenex.infrastructure.MyDateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class BTBirthdayDatePickerDialog extends DatePickerDialog {

  private Calendar mMinDate;
  private Calendar mMaxDate;
  private boolean mIsClosed;
  private Context mContext;

  /**
   * The month is zero-based, as DatePickerDialog expects.
   */
  public static BTBirthdayDatePickerDialog newInstance(Context context, int year, int month, int day, OnDateSetListener callBack) {
    if (isBrokenSamsungDevice()) {
      context = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
    }
    return new BTBirthdayDatePickerDialog(context, year, month, day, callBack);
  }

  private BTBirthdayDatePickerDialog(Context context, int year, int monthOfYear, int dayOfMonth, OnDateSetListener callBack) {
    super(context, R.style.DatepickerTheme, callBack, year, (monthOfYear), dayOfMonth);
    mContext = context;

    setDateRange();
  }

  @Override
  protected void onStart() {
    super.onStart();

    getButton(BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(mContext, R.color.title_blue));
    getButton(BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(mContext, R.color.title_blue));

    mIsClosed = false;
  }

  private void setDateRange() {
    mMinDate = MyDateUtils.birthdayMin();
    mMaxDate = MyDateUtils.birthdayMax();

    getDatePicker().setMinDate(mMinDate.getTimeInMillis());
    getDatePicker().setMaxDate(mMaxDate.getTimeInMillis());
  }

  @Override
  public void onDateChanged(DatePicker view, int year, int month, int day) {
    Calendar dateSel = Calendar.getInstance();
    dateSel.set(year, month, day);

    // Clamps the date: one before mMinDate becomes mMinDate, and one after mMaxDate becomes
    // mMaxDate, so the base class moves the picker to that bound.
    if (dateSel.before(mMinDate)) {
      dateSel = mMinDate;
    } else if (dateSel.after(mMaxDate)) {
      dateSel = mMaxDate;
    }

    int dayOfMonth = dateSel.get(Calendar.DAY_OF_MONTH);
    int monthOfYear = dateSel.get(Calendar.MONTH);

    super.onDateChanged(view, dateSel.get(Calendar.YEAR), monthOfYear, dayOfMonth);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    super.onClick(dialog, which);
    if (which == BUTTON_NEGATIVE) {
      // Marks a cancel so the dismiss below closes the dialog even when the date is invalid.
      mIsClosed = true;
      dismiss();
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // The flag is set after the base call, so the explicit dismiss that follows always closes the
    // dialog.
    mIsClosed = true;
    dismiss();
  }

  @Override
  public void dismiss() {
    GregorianCalendar dateSel = new GregorianCalendar(getDatePicker().getYear(),
        getDatePicker().getMonth(),
        getDatePicker().getDayOfMonth());
    // Otherwise the dialog stays open, for example after the positive button with a date that
    // fails validation.
    if (MyDateUtils.isBirthdayValid(dateSel) || mIsClosed) {
      super.dismiss();
    }
  }

  public static boolean isBrokenSamsungDevice() {
    boolean isSamsung = android.os.Build.MANUFACTURER.equalsIgnoreCase("samsung");

    // True only for API levels 21 and 22, and then only together with the matching manufacturer.
    boolean between5And6 = (android.os.Build.VERSION.SDK_INT >= android.os
        .Build.VERSION_CODES.LOLLIPOP) &&
        android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1;

    return isSamsung && between5And6;
  }
}
