/*
 * Collects a distance in miles with one decimal place: the first picker holds whole miles, the
 * second holds tenths from 0 to 9, and the locale's decimal separator sits between them. Text
 * typed into the pickers' edit fields is parsed into the inherited mValueNumberPicker1 and
 * mValueNumberPicker2, which isInputValid checks against the first picker's minimum.
 * validateInputValues, by contrast, builds the reported number from the pickers' own values. Types
 * 3 and 4 hide the tenths picker, so Enter in the first field finishes the input; otherwise Enter
 * moves to the second field. The result is reported under measure type "11", converted to
 * kilometres when the type is 2.
 */
package com.quabenex.ui.custom.measureinput.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.Utilities;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * Distance measure input dialog class using imperial units
 */
public class ImperialMeasureInputDialogDistance extends ImperialMeasureInputDialog
{
    /**
     * Edit fields inside the two pickers, found in loadUI; either is null if its picker has no
     * direct EditText child, and the listener setup below would then throw NullPointerException.
     */
    private EditText mEdNumPicker1;
    private EditText mEdNumPicker2;

    protected ImperialMeasureInputDialogDistance(DialogParameters params)
    {
        super(params);
    }

    /**
     * {@inheritDoc}
     */
    @Override protected void loadUI()
    {
        super.loadUI();

        mEdNumPicker1 = findInput(mNumberPicker1);
        mEdNumPicker2 = findInput(mNumberPicker2);
    }

    /**
     * {@inheritDoc}
     */
    @Override protected void setListeners()
    {
        super.setListeners();

        mEdNumPicker1.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Empty text is skipped because Integer.parseInt throws on an empty string, so
                // clearing the field keeps the last parsed value; a parsed value also clears the
                // red error colour that isInputValid may have set.
                if(!TextUtils.isEmpty(s.toString()))
                {
                    mValueNumberPicker1 = Integer.parseInt(s.toString().trim());
                    mEdNumPicker1.setTextColor(Color.BLACK);
                    mEdNumPicker2.setTextColor(Color.BLACK);
                }
            }
        });

        mEdNumPicker2.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if(!TextUtils.isEmpty(s.toString()))
                {
                    mValueNumberPicker2 = Integer.parseInt(s.toString().trim());
                    mEdNumPicker1.setTextColor(Color.BLACK);
                    mEdNumPicker2.setTextColor(Color.BLACK);
                }
            }
        });

        mEdNumPicker1.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean handled = false;

                // Reacts to a hardware Enter key or the keyboard's Done action; returning true
                // marks the action as consumed.
                if((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE)
                {
                    handled = true;

                    if(isInputValid())
                    {
                        // For types 3 and 4 the tenths picker is hidden, so the first field alone
                        // completes the value; otherwise focus and the soft keyboard move to the
                        // second field.
                        if (mNumberPicker2.getVisibility() == View.GONE)
                        {
                            validateInputValues();
                        }
                        else
                        {
                            mEdNumPicker2.requestFocus();

                            InputMethodManager imm = (InputMethodManager)mParams.ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(mEdNumPicker2, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }

                return handled;
            }
        });

        mEdNumPicker2.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE)
                {
                    validateInputValues();
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after validation.
                return false;
            }
        });

        setOnShowListener(new OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                // Opens the keyboard for the first field as soon as the dialog appears, so the
                // user can type straight away.
                InputMethodManager imm = (InputMethodManager)mParams.ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEdNumPicker1, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override protected void initialize()
    {
        super.initialize();

        mTextViewMeasureUnity.setText(R.string.measures_unity_miles);

        switch (mParams.type)
        {
            // Types 3 and 4 take whole numbers only: the unit label, the tenths picker and the
            // separator are all hidden.
            case 3:
            case 4:
                mTextViewMeasureUnity.setVisibility(View.GONE);
                mNumberPicker2.setVisibility(View.GONE);
                mDecimalSeparator.setVisibility(View.GONE);
                break;
        }

        switch (mParams.type)
        {
            case 2:
            case 3:
            case 4:
                // Types 2, 3 and 4 bound the first picker by the gym weight limits, both already
                // converted to pounds; other types keep the picker's own range.
                mNumberPicker1.setMinValue((int)mMinWeightGym);
                mNumberPicker1.setMaxValue((int)mMaxWeightGym);
                break;
        }

        // Tenths run from 0 to 9, which is one digit after the separator.
        mNumberPicker2.setMinValue(0);
        mNumberPicker2.setMaxValue(9);

        // The separator follows the app's locale, for example a comma where that locale writes
        // decimals with one; if the format is not a DecimalFormat, the layout's own text stays.
        NumberFormat numberFormat = NumberFormat.getInstance(Utilities.Language.getAppLocale(mParams.ctx));

        if(numberFormat instanceof DecimalFormat)
        {
            DecimalFormatSymbols symbols = ((DecimalFormat)numberFormat).getDecimalFormatSymbols();
            mDecimalSeparator.setText(String.valueOf(symbols.getDecimalSeparator()));
        }

        // Runs after the ranges are set, because the first picker is placed on its current
        // minimum.
        initPickersValues();

        Utilities.GAUtils.sendScreenAnalyticsData((Activity)mParams.ctx, "Distance Input Screen");
    }

    private void initPickersValues()
    {
        int integralPart = 0;
        int fractionalPart = 0;

        // Both parts start at zero here, so the first picker is placed on its minimum and the
        // tenths picker keeps its value.
        if(integralPart == 0)
        {
            mNumberPicker1.setValue(mNumberPicker1.getMinValue());
        }
        else
        {
            mNumberPicker1.setValue(integralPart);
            mNumberPicker2.setValue(fractionalPart);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override protected void validateInputValues()
    {
        // Nothing is reported when the typed value is below the minimum; isInputValid has already
        // reset and flagged the fields.
        if (isInputValid())
        {
            mNumberPicker1.clearFocus();
            mNumberPicker2.clearFocus();

            String intPart     = String.valueOf(mNumberPicker1.getValue());
            String decPart     = String.valueOf(mNumberPicker2.getValue());

            // Joining the digits as text gives the decimal value; for example, 12 and 7 become
            // "12.7" and then 12.7f, and the single digit of the second picker keeps it a tenths
            // value.
            float newNumber = Float.parseFloat(intPart + "." + decPart);

            if(mMeasureInputListener != null)
            {
                // Type 2 reports kilometres converted from the miles shown, and other types report
                // miles; both report measure type "11", not the measure type in the parameters.
                if(mParams.type == 2)
                {
                    newNumber = Utilities.Measures.convertMilesToKm(newNumber);
                    mMeasureInputListener.onMeasureDone(newNumber, "11");
                }
                else
                {
                    mMeasureInputListener.onMeasureDone(newNumber, "11");
                }
            }
        }
    }

    private boolean isInputValid()
    {
        boolean res = true;
        int min = mNumberPicker1.getMinValue();
        // Builds the value from the typed digits and compares it with the first picker's minimum;
        // for example, 3 and 5 give 3.5, which fails against a minimum of 4.
        String strValueNumberPicker = mValueNumberPicker1 + "." + mValueNumberPicker2;
        float valuePicker = Float.parseFloat(strValueNumberPicker);

        if (valuePicker < min)
        {
            res = false;
            Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
            mNumberPicker1.setValue(min);
            // Setting the text fires the text watcher, which stores min in mValueNumberPicker1 and
            // turns both fields black, so the red colour has to be applied after this line.
            mEdNumPicker1.setText(String.valueOf(min));
            mEdNumPicker1.startAnimation(shake);
            mEdNumPicker1.setTextColor(Color.RED);
            mEdNumPicker2.startAnimation(shake);
            mEdNumPicker2.setTextColor(Color.RED);
        }
        else
        {
            mEdNumPicker1.setTextColor(Color.BLACK);
            mEdNumPicker2.setTextColor(Color.BLACK);
        }

        return res;
    }

    /**
     * Scans the direct children in order and returns the first EditText, or null if there is none;
     * nested groups are visited, but only a direct child can be returned.
     */
    private EditText findInput(ViewGroup viewGroup)
    {
        int childCount = viewGroup.getChildCount();

        for(int i = 0; i < childCount; i++)
        {
            View v = viewGroup.getChildAt(i);

            if(v instanceof ViewGroup)
            {
                findInput((ViewGroup)v);
            }
            else
            {
                if(v instanceof EditText)
                {
                    return (EditText)v;
                }
            }
        }

        return null;
    }
}
