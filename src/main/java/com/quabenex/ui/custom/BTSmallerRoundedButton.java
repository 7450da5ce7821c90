/*
 * A rounded button variant that only swaps in the custom_smaller_bt_rounded_button layout. The
 * parent constructor calls this initView before setAttributes, so the layout must contain the same
 * view ids.
 */
package com.quabenex.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.quabenex.R;

public class BTSmallerRoundedButton extends BTRoundedButton {

    public BTSmallerRoundedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BTSmallerRoundedButton(Context context) {
        super(context);
    }

    public BTSmallerRoundedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView() {
        inflate(getContext(), R.layout.custom_smaller_bt_rounded_button, this);
        loadUI();
    }
}
