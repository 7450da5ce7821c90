/*
 * Asks the user for two values of a training set in a dialog whose fields each show a number
 * followed by a unit. bind fills both fields from a series state, and from then on each field's
 * watcher rewrites every edit into number-plus-unit form. observeResult turns each confirm tap, or
 * the done key on the second field, into a pair of digit values. show opens the keyboard on the
 * focused field, and dismiss clears both fields first.
 */
package com.quabenex.presentation.common.ui;

import io.reactivex.Observable;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.presentation.scene.pto.installment.gym_execution.GymExecutionScreen;

import v5.RxView;

import app.input.SeriesInput;

public class PtoSeriesInfoTextDialog extends Dialog {
  @BindView(R.id.primary_edit_label)
  TextView mPrimaryEditLabel;
  @BindView(R.id.primary_edit_text)
  EditText mPrimaryEditText;
  @BindView(R.id.secondary_edit_label)
  TextView mSecondayEditLabel;
  @BindView(R.id.secondary_edit_text)
  EditText mSecondaryEditText;
  @BindView(R.id.cancel_button)
  Button mCancelButton;
  @BindView(R.id.confirm_button)
  Button mConfirmButton;

  UnitTextWatcher primaryWatcher;
  UnitTextWatcher secondaryWatcher;

  public PtoSeriesInfoTextDialog(Context context) {
    super(context);
    this.init();
  }

  private void init() {
    // Window features must be requested before content is set, so this order is required.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_pto_series_info_text);
    ButterKnife.bind(this);

    this.primaryWatcher = new UnitTextWatcher(mPrimaryEditText);
    this.secondaryWatcher = new UnitTextWatcher(mSecondaryEditText);

    RxView.clicks(mCancelButton).subscribe(o -> this.dismiss());
    mSecondaryEditText.setOnEditorActionListener((v, actionId, event) -> {
      // Enter or the done action on the second field acts as a confirm tap and so reaches
      // observeResult subscribers; returning true marks the event handled.
      if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
        this.mConfirmButton.callOnClick();
        return true;
      }
      return false;
    });
  }

  @Override
  public void dismiss() {
    // Clearing fires each watcher, which writes a zero back with the current unit, for example
    // "0.0 kg".
    mPrimaryEditText.getText().clear();
    mSecondaryEditText.getText().clear();
    super.dismiss();
  }

  public void bind(GymExecutionScreen.SeriesInfoState infoState) {
    GymExecutionScreen.SeriesField primaryField = (GymExecutionScreen.SeriesField) infoState.setDetails.get(0);
    // Only the first two setDetails entries are read; restOffset is passed as the visibility of
    // the primary row, while the secondary row's visibility is left unchanged.
    mPrimaryEditLabel.setVisibility(primaryField.restOffset);
    mPrimaryEditText.setVisibility(primaryField.restOffset);
    mPrimaryEditLabel.setText(primaryField.label);
    this.primaryWatcher.bind(primaryField.load);

    GymExecutionScreen.SeriesField secondaryField = (GymExecutionScreen.SeriesField) infoState.setDetails.get(1);
    mSecondayEditLabel.setText(secondaryField.label);
    this.secondaryWatcher.bind(secondaryField.load);

    mSecondaryEditText.requestFocus();
  }

  public Observable<Pair<Integer, Integer>> observeResult() {
    // Values are digits only with any decimal point dropped, so "12.5 kg" gives 125, in tenths; a
    // confirm tap does not dismiss the dialog.
    return RxView.clicks(mConfirmButton).map(v -> new Pair<>(primaryWatcher.readDigits(), secondaryWatcher.readDigits()));
  }

  @Override
  public void show() {
    super.show();
    this.showKeyboard();
  }

  public void showKeyboard() {
    try {
      PtoSeriesInfoTextDialog dialog = this;
      // Posting 100 ms later on the main thread lets the shown window take focus first; the catch
      // covers only the scheduling, not the delayed code.
      new Handler(Looper.getMainLooper()).postDelayed(
          () -> {
            Context context = dialog.getContext();
            if (context == null) return;
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
              inputMethodManager.showSoftInput(dialog.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
            }
          }
          , 100L
      );
    } catch (Exception e) {
      // Do nothing here but prevent crash
    }
  }

  /**
   * Keeps an EditText in the form number, space, unit, using the unit and digit limit from the
   * last bind.
   */
  private static class UnitTextWatcher implements TextWatcher {
    private final EditText editText;
    private boolean updating = false;
    private String unit = "";
    private int suffixLength = 0;
    private boolean decimal = false;
    private int maxDigits = 3;

    public UnitTextWatcher(EditText editText) {
      this.editText = editText;
      this.editText.addTextChangedListener(this);
    }

    /**
     * Keeps digits only, reads none as 0 and cuts to the first maxDigits, so "1234" with a limit
     * of 3 reads as 123.
     */
    private int readDigits() {
      String current = editText.getText().toString().replaceAll("\\D", "");
      if (current.isEmpty()) {
        current = "0";
      }

      if (current.length() > this.maxDigits) {
        current = current.substring(0, this.maxDigits);
      }

      return Integer.parseInt(current);
    }

    private void restoreCursor() {
      // Puts the cursor just before the unit suffix: "12.5 kg" has length 7 and suffix 3, so the
      // cursor lands at 4, after the 5.
      editText.setSelection(editText.getText().length() - suffixLength);
    }

    private void bind(SeriesInput input) {
      // The unit is the text after the number in the shown value, "kg" of "12.5 kg".
      this.unit = input.displayText.replaceFirst("^[\\d.:\\s]*", "");
      // Weight and distance are typed in tenths with up to four digits, so the largest is 999.9;
      // other kinds take up to three whole digits.
      this.decimal = input.kind == SeriesInput.Kind.WEIGHT || input.kind == SeriesInput.Kind.DISTANCE;
      this.suffixLength = this.unit.isEmpty() ? 0 : this.unit.length() + 1; // +1 spaces
      this.maxDigits = this.decimal ? 4 : 3;
      // Setting the text last runs afterTextChanged with the new unit and limit, which reformats
      // the shown value.
      editText.setText(input.displayText);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
      // setText below fires this watcher again; the flag stops that nested call from reformatting.
      if (this.updating) return;
      this.updating = true;
      String current = "";
      if (this.decimal) {
        // Typing 3 after "12.5" in "12.5 kg" gives digits 1253, read as 125.3 and shown as "125.3
        // kg".
        double number = ((double) this.readDigits()) / 10;
        current = String.format("%s %s", number, this.unit);
      } else {
        int number = this.readDigits();
        current = String.format("%s %s", number, this.unit);
      }
      // Trimming drops the trailing space left when the unit is empty, which matches a suffix
      // length of 0.
      editText.setText(current.trim());
      restoreCursor();
      this.updating = false;
    }
  }
}
