/*
 * Password field whose right compound drawable acts as a show/hide toggle. setCompoundDrawables
 * remembers the last non-null left and right drawables. onTouchEvent hit-tests each press against
 * the right one, and on a hit flips the input type between plain text and password, swaps the
 * icon, and restores the cursor and font.
 */
package com.quabenex.legacy.ui.custom;

import com.quabenex.R;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.quabenex.legacy.infrastructure.BTLiveApplication;

public class BTPasswordEditText extends AppCompatEditText {
    int touchX;
    int touchY;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private Context context;

    public BTPasswordEditText(Context context, AttributeSet attrs) {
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
                // The press is tested with x mirrored from the right edge. x becomes width minus
                // (touchX + 13), moved back by 13 if that is not positive; y becomes touchY - 13
                // unless that is not positive. For example, width 600 and a press at (570, 30)
                // test the point (17, 17) against the drawable's bounds.
                int x = this.touchX + 13;
                int y = this.touchY - 13;
                int newX = this.getWidth() - x;
                newX = newX <= 0 ? newX + 13 : newX;
                y = y <= 0 ? this.touchY : y;
                int selectionEnd = this.getSelectionEnd();
                if (bounds.contains(newX, y)) {
                    Drawable newDrawable = this.getResources().getDrawable(R.drawable.hidden_password);
                    int inputType = this.getInputType();
                    // Input type 1 is plain text; it becomes 129, text with the password
                    // variation, shown with the visible_password icon. Any other type, 129
                    // included, becomes plain text with the hidden_password icon.
                    if (inputType == 1) {
                        newDrawable = this.getResources().getDrawable(R.drawable.visible_password);
                        inputType = 129;
                        this.setInputType(inputType);
                    } else {
                        this.setInputType(1);
                    }

                    this.setCompoundDrawablesWithIntrinsicBounds(this.leftDrawable, (Drawable) null, newDrawable, (Drawable) null);
                    // The event is turned into a cancel and false is returned without calling
                    // super. The field therefore does not treat the toggle press as its own and
                    // gets no further events of that gesture.
                    event.setAction(3);
                    // The cursor position saved before the change and the regular font are put
                    // back after the input type switch.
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
