/*
 * NumberPicker that restyles each EditText child as it is added: 14 sp text in the main text
 * color, neither enabled nor focusable, so the value cannot be typed in. Each of the three addView
 * overrides here attaches the child through the superclass first and then styles it.
 */
package com.quabenex.presentation.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import com.quabenex.R;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class CustomNumberPicker extends NumberPicker {
    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyStyle(View view) {
        // Children other than EditText are attached unchanged.
        if (view instanceof EditText) {
            //Set size via EditText
            ((EditText) view).setTextSize(14);
            ((EditText) view).setTextColor(ContextCompat.getColor(getContext(), R.color.mainTextColor));
            ((EditText) view).setEnabled(false);
            ((EditText) view).setFocusable(false);

            if (getContext() != null) {
                TypefaceUtils.load(getContext().getAssets(), getContext().getString(R.string.altanker_book_font_name));
            }
        }
    }

    /**
     * Styling follows the superclass call, so the child is already attached when it is changed.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        applyStyle(child);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        applyStyle(child);
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, params);
        applyStyle(child);
    }

}
