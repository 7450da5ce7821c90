package com.quabenex.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;

/**
 * A horizontal row of values to pick one from: item i shows (i + 1) * mInterval, for
 * app:itemCount items (app:interval and app:itemCount from the layout). A tapped item is selected.
 */
public class BTHorizontalPicker extends HorizontalScrollView {

    public int mInterval;

    private final LinearLayout mItems;
    private int mSelectedItem;

    public BTHorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BTHorizontalPicker);
        mInterval = a.getInt(R.styleable.BTHorizontalPicker_interval, 1);
        int count = a.getInt(R.styleable.BTHorizontalPicker_itemCount, 100);
        a.recycle();

        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.HORIZONTAL);
        addView(mItems);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(String.valueOf((i + 1) * mInterval));
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedItem(position);
                }
            });
            mItems.addView(item);
        }
        setSelectedItem(0);
    }

    /** The zero-based position of the selected item. */
    public int getSelectedItem() {
        return mSelectedItem;
    }

    public void setSelectedItem(int position) {
        if (position < 0 || position >= mItems.getChildCount()) return;
        ((TextView) mItems.getChildAt(mSelectedItem)).setTextColor(Color.GRAY);
        mSelectedItem = position;
        TextView selected = (TextView) mItems.getChildAt(position);
        selected.setTextColor(Color.WHITE);
        selected.setBackgroundColor(Color.DKGRAY);
        for (int i = 0; i < mItems.getChildCount(); i++) {
            if (i != position) mItems.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /** Selects the item showing the given value; a value not shown (or not a number) leaves the selection. */
    public void setSelectedItemValue(String value) {
        try {
            setSelectedItem(Integer.parseInt(value.trim()) / mInterval - 1);
        } catch (NumberFormatException | NullPointerException e) {
            // no such item
        }
    }
}
