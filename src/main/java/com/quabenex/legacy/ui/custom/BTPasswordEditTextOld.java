/*
 * Show/hide password toggle built on FloatingHintEditText, with the same touch handling as
 * BTPasswordEditText. The last non-null left and right drawables are remembered when they are set.
 * A press that lands on the right one flips between plain text and password input, swaps the eye
 * icon, and then restores the cursor and the regular font.
 */
package com.quabenex.legacy.ui.custom;

import com.quabenex.R;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.quabenex.legacy.infrastructure.BTLiveApplication;

public class BTPasswordEditTextOld extends FloatingHintEditText {
    int touchX;
    int touchY;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private Context context;

    public BTPasswordEditTextOld(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == 0) {
            this.touchX = (int) event.getX();
            this.touchY = (int) event.getY();
            if (this.rightDrawable != null) {
                Rect bounds = this.rightDrawable.getBounds();
                // The hit point is taken as width minus (touchX + 13), corrected by +13 when not
                // positive, with y as touchY - 13 unless that is not positive. For example, width
                // 400 and a press at (380, 20) give the point (7, 7).
                int x = this.touchX + 13;
                int y = this.touchY - 13;
                int newX = this.getWidth() - x;
                newX = newX <= 0 ? newX + 13 : newX;
                y = y <= 0 ? this.touchY : y;
                int selectionEnd = this.getSelectionEnd();
                if (bounds.contains(newX, y)) {
                    Drawable newDrawable = this.getResources().getDrawable(R.drawable.hidden_password);
                    int inputType = this.getInputType();
                    // Only plain text (type 1) switches to the password type 129 with the
                    // visible_password icon. Every other type returns to plain text with the
                    // hidden_password icon.
                    if (inputType == 1) {
                        newDrawable = this.getResources().getDrawable(R.drawable.visible_password);
                        inputType = 129;
                        this.setInputType(inputType);
                    } else {
                        this.setInputType(1);
                    }

                    this.setCompoundDrawablesWithIntrinsicBounds(this.leftDrawable, (Drawable) null, newDrawable, (Drawable) null);
                    // Cancelling the event and returning false keeps the toggle press from
                    // reaching the base class or starting a normal gesture in the field.
                    event.setAction(3);
                    this.setSelection(selectionEnd);
                    this.setTypeface(BTLiveApplication.TypefaceCache.getTypeface(this.context, this.context.getString(R.string.font_name_regular)));
                    return false;
                } else {
                    return super.onTouchEvent(event);
                }
            } else {
                return super.onTouchEvent(event);
            }
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (right != null) {
            this.rightDrawable = right;
        }

        if (left != null) {
            this.leftDrawable = left;
        }

        super.setCompoundDrawables(left, top, right, bottom);
    }
}
