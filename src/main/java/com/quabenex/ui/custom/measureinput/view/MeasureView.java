/*
 * Base frame for one measure display: a constructor inflates the given layout into this frame and
 * keeps the value as a float. The value constructor calls setValue, so a subclass override runs
 * before the subclass constructor body has set its fields.
 */
package com.quabenex.ui.custom.measureinput.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.FrameLayout;

/**
 * View that represents a measure.
 */
public abstract class MeasureView extends FrameLayout {

    protected Context mContext;
    protected float mValue;

    private MeasureView(Context context) {
        super(context);
        mContext = context;
    }

    protected MeasureView(Context context, @LayoutRes int view) {
        this(context);
        View.inflate(context, view, this);
    }

    protected MeasureView(Context context, @LayoutRes int view, float value) {
        this(context, view);
        mValue = value;
        setValue(mValue);
    }

    public float getValue() {
        return mValue;
    }

    public void setValue(float value) {
        this.mValue = value;
    }
}
