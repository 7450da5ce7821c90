/*
 * Collects a height in feet and inches. The first picker holds feet, bounded by the inherited
 * height limits (inches after the base conversion) divided by 12, and the second holds inches from
 * 0 to 11. The current value, given in centimetres, is split into feet and rounded inches to
 * preset the pickers. Typed text updates mValueNumberPicker1 and mValueNumberPicker2, which both
 * the minimum check and the reported value use. The result is converted from total inches back to
 * centimetres and reported under the dialog's own measure type.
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

/**
 * Height measure input dialog class using imperial units
 */
public class ImperialMeasureInputDialogHeight extends ImperialMeasureInputDialog
{
    /**
     * Edit fields inside the feet and inches pickers, found in loadUI; they stay null if a picker
     * has no direct EditText child.
     */
    private EditText mEdNumPicker1;
    private EditText mEdNumPicker2;

    protected ImperialMeasureInputDialogHeight(DialogParameters params)
    {
        super(params);
        mParams = params;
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
            @Override public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override public void afterTextChanged(Editable s)
            {
                // Skipping empty text avoids the exception Integer.parseInt throws on an empty
                // string; clearing the field leaves the previous feet value in place.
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
                // Same rule for inches: only non-empty text is parsed, and a parsed value clears
                // any red error colour on both fields.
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

                // Enter or Done in the feet field checks the minimum first; if that passes, focus
                // moves to the inches field unless the inches picker has been hidden.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE)
                {
                    handled = true;

                    if (isInputValid())
                    {
                        if (mNumberPicker2.getVisibility() == View.GONE)
                        {
                            validateInputValues();
                        }
                        else
                        {
                            mEdNumPicker2.requestFocus();

                            InputMethodManager imm = (InputMethodManager) mParams.ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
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
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE)
                {
                    validateInputValues();
                }

                // Returning false lets the editor's default action handling run after
                // validateInputValues.
                return false;
            }
        });

        // These replace the OK and Cancel listeners the base class set just before, with the same
        // actions.
        mButtonOk.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                validateInputValues();
            }
        });

        mButtonCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                cancel();
            }
        });

        setOnShowListener(new OnShowListener()
        {
            @Override public void onShow(DialogInterface dialog)
            {
                // Shows the soft keyboard for the feet field once the dialog is visible.
                InputMethodManager imm = (InputMethodManager) mParams.ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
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

        // The feet limits truncate toward zero; for example, a maximum of 90 inches gives 7 ft, so
        // the top choice is 7 ft 11 in (95 in), and a minimum of 50 inches gives 4 ft.
        mNumberPicker1.setMinValue((int)(mMinHeight / 12.0F));
        mNumberPicker1.setMaxValue((int)(mMaxHeight / 12.0F));

        mNumberPicker2.setMinValue(0);
        mNumberPicker2.setMaxValue(11);
        // The separator view is reused as the feet label between the two pickers.
        mDecimalSeparator.setText(R.string.measures_unity_ft);
        mTextViewMeasureUnity.setText(R.string.measures_unity_in);

        // Runs after the ranges are set, so preset values fall within the new limits.
        initPickersValues();

        Utilities.GAUtils.sendScreenAnalyticsData((Activity)mParams.ctx, "Measure Input Screen");
    }

    private void initPickersValues()
    {
        // Splits the centimetre value into whole feet and the leftover fraction of a foot; for
        // example, 5.99 ft gives 5 ft and 0.99 ft, which rounds to 12 in.
        float currentValueInFeet = Utilities.Measures.convertCentimetersToFeet(mParams.currentValue);

        int   feetPart   = (int)currentValueInFeet;
        float inchesPart = currentValueInFeet - feetPart;

        int inchesRounded = Math.round(inchesPart * 12);

        // A rounded remainder of 12 inches becomes one more foot, so 5.99 ft shows as 6 ft 0 in
        // rather than 5 ft 12 in.
        if(inchesRounded >= 12)
        {
            feetPart++;
            inchesRounded = 0;
        }

        // A value under one foot, such as a current value of 0, puts the feet picker on its
        // minimum and leaves the inches picker untouched.
        if(feetPart == 0)
        {
            mNumberPicker1.setValue(mNumberPicker1.getMinValue());
        }
        else
        {
            mNumberPicker1.setValue(feetPart);
            mNumberPicker2.setValue(inchesRounded);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override protected void validateInputValues()
    {
        if (isInputValid())
        {
            mNumberPicker1.clearFocus();
            mNumberPicker2.clearFocus();

            // Total inches from the typed values, for example 5 and 10 give 70 in, which is then
            // converted to centimetres; the values come from the text-watcher fields, not from the
            // pickers' getValue.
            float newNumber = (mValueNumberPicker1 * 12) + mValueNumberPicker2;

            if(mMeasureInputListener != null)
            {
                mMeasureInputListener.onMeasureDone(Utilities.Measures.
                        convertInchesToCentimeters(newNumber), mParams.measureType);
            }
        }
    }

    private boolean isInputValid()
    {
        boolean res = true;
        int min = mNumberPicker1.getMinValue();

        // This compares total inches against the minimum feet converted to inches, so for example
        // 4 ft 11 in gives 59, which is below a minimum of 5 ft (60 in).
        float valuePicker = (mValueNumberPicker1 * 12) + mValueNumberPicker2;

        if (valuePicker < min * 12)
        {
            res = false;
            Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
            mNumberPicker1.setValue(min);
            // Setting the text fires the text watcher, which stores min in mValueNumberPicker1 and
            // turns both fields black, so the red colour is set afterwards; the inches value stays
            // as typed.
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
     * Returns the first direct child that is an EditText, or null; results found inside nested
     * groups are not returned.
     */
    private EditText findInput(ViewGroup viewGroup)
    {
        int childCount = viewGroup.getChildCount();

        for (int i = 0; i < childCount; i++)
        {
            View v = viewGroup.getChildAt(i);

            if (v instanceof ViewGroup)
            {
                findInput((ViewGroup)v);
            }
            else
            {
                if (v instanceof EditText)
                {
                    return (EditText) v;
                }
            }
        }

        return null;
    }
}
