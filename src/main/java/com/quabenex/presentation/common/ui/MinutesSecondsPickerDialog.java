/*
 * Lets the user pick a duration as minutes and seconds on two wheels. The constructor sets up the
 * layout and splits a starting total of seconds across the wheels, and cancel only dismisses. Each
 * subscription to observeConfirm dismisses on every confirm tap and emits the total seconds
 * picked.
 */
package com.quabenex.presentation.common.ui;

import pickers.PickerStyler;

import io.reactivex.Observable;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;

import v5.RxView;

public class MinutesSecondsPickerDialog extends Dialog {
  @BindView(R.id.seconds_picker)
  NumberPicker mSecondsPicker;

  @BindView(R.id.minutes_picker)
  NumberPicker mMinutesPicker;

  @BindView(R.id.cancel_button)
  Button mCancelButton;

  @BindView(R.id.save_button)
  Button mConfirmButton;

  @BindView(R.id.title_text_view)
  TextView mTitleTextView;

  /**
   * Label arrays are built on first use and then reused for later calls.
   */
  private String[] minuteLabels = null;
  private String[] secondLabels = null;

  public MinutesSecondsPickerDialog(Context context, String title, int seconds) {
    super(context);
    this.setup(title, seconds);
  }

  private void setPickerValues(int seconds) {
    // Splits the total, so 125 seconds shows as 2 m and 5 s; each wheel gets its range before its
    // labels and value, so the value is set within the new range.
    int minutes = seconds / 60;
    seconds = seconds % 60;

    if (mSecondsPicker != null) {
      mSecondsPicker.setMinValue(0);
      mSecondsPicker.setMaxValue(getSecondLabels().length - 1);
      mSecondsPicker.setDisplayedValues(getSecondLabels());
      mSecondsPicker.setValue(seconds);
      PickerStyler.applyDividerColor(mSecondsPicker, R.color.picker_divider_j);
    }
    if (mMinutesPicker != null) {
      mMinutesPicker.setMinValue(0);
      mMinutesPicker.setMaxValue(getMinuteLabels().length - 1);
      mMinutesPicker.setDisplayedValues(getMinuteLabels());
      mMinutesPicker.setValue(minutes);
      PickerStyler.applyDividerColor(mMinutesPicker, R.color.picker_divider_j);
    }
  }

  private String[] getMinuteLabels() {
    if (this.minuteLabels == null) {
      this.minuteLabels = new String[60];
      for (int i = 0; i < 60; i++) {
        // Index i holds label i, so a wheel's value is the number it shows, from 0 to 59.
        this.minuteLabels[i] = i + " m";
      }
    }

    return this.minuteLabels;
  }

  private String[] getSecondLabels() {
    if (this.secondLabels == null) {
      this.secondLabels = new String[60];
      for (int i = 0; i < 60; i++) {
        this.secondLabels[i] = i + " s";
      }
    }

    return this.secondLabels;
  }

  private void setup(String title, int seconds) {
    // The layout must be set before binding, and binding must finish before the wheels are filled,
    // since each step needs the views from the one before.
    setContentView(R.layout.dialog_minutes_seconds_picker);
    ButterKnife.bind(this);
    this.setPickerValues(seconds);

    RxView.clicks(mCancelButton).subscribe(o -> this.dismiss());
    mTitleTextView.setText(title);
  }

  public Observable<Integer> observeConfirm() {
    // Each call makes a new click stream; picking 2 m and 5 s emits 2 * 60 + 5 = 125.
    return RxView.clicks(mConfirmButton).doOnNext(o -> this.dismiss()).map(o -> mMinutesPicker.getValue() * 60 + mSecondsPicker.getValue());
  }
}
