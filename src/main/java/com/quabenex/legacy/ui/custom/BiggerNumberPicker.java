/*
 * Number picker whose TextView children get 17 sp text in the app's regular font, applied as each
 * child is added through the overridden addView overloads.
 */
package com.quabenex.legacy.ui.custom;

import com.quabenex.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quabenex.legacy.infrastructure.BTLiveApplication;

public class BiggerNumberPicker extends NumberPicker {
    public BiggerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void enlargeTextViews(View input) {
        // Children that are not TextViews are left unchanged. setTextSize with a plain float uses
        // sp units.
        if (input instanceof TextView) {
            TextView tv = (TextView) input;
            tv.setTextSize(17.0F);
            tv.setTypeface(BTLiveApplication.TypefaceCache.getTypeface(this.getContext(), this.getContext().getString(R.string.font_name_regular)));
        }

    }

    @Override
    public void addView(View child) {
        super.addView(child);
        this.enlargeTextViews(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        this.enlargeTextViews(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        this.enlargeTextViews(child);
    }
}
