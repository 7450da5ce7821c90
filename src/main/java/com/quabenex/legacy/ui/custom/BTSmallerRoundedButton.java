/*
 * BTRoundedButton that inflates bt_smaller_rounded_button instead. That layout needs the same view
 * ids, because bindViews looks them up.
 */
package com.quabenex.legacy.ui.custom;

import com.quabenex.R;

import android.content.Context;
import android.util.AttributeSet;

public class BTSmallerRoundedButton extends BTRoundedButton {
    public BTSmallerRoundedButton(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void initLayout() {
        inflate(this.getContext(), R.layout.bt_smaller_rounded_button, this);
        this.bindViews();
    }
}
