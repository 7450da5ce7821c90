package com.quabenex.legacy.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Base of the older password field: a plain edit text whose hint is its label.
 */
public class FloatingHintEditText extends AppCompatEditText {

    public FloatingHintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
