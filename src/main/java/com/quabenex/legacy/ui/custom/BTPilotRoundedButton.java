/*
 * Variant of BTRoundedButton with its own layout, a yellow-tinted pilot icon, and a subtitle built
 * from a trial start time.
 */
package com.quabenex.legacy.ui.custom;

import com.quabenex.R;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.log.DateUtils2;

public class BTPilotRoundedButton extends BTRoundedButton {
    /**
     * This field is set by bindViews during the super constructor. It must have no initializer,
     * because an initializer would run afterwards and overwrite it.
     */
    private TextView subTitleView;

    public BTPilotRoundedButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void initLayout() {
        inflate(this.getContext(), R.layout.bt_pilot_rounded_button, this);
        this.bindViews();
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        ImageView iconView = (ImageView) this.findViewById(R.id.pilot_icon);
        // mutate gives this view its own drawable state, so the MULTIPLY tint does not spread to
        // other users of the same drawable.
        iconView.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this.getContext(), R.color.pilot_icon_yellow), PorterDuff.Mode.MULTIPLY);
        this.subTitleView = (TextView) this.findViewById(R.id.sub_title_text_view);
    }

    public void setSubTitle(long startOfTrialTime) {
        // The time is formatted by DateUtils2.formatLocalDate and inserted into the
        // label_pilot_sub_title string.
        String formattedDate = DateUtils2.formatLocalDate(this.getContext(), startOfTrialTime);
        this.subTitleView.setText(this.getResources().getString(R.string.label_pilot_sub_title, formattedDate));
        this.invalidate();
        this.requestLayout();
    }
}
