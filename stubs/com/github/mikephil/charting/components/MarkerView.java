/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** A view inflated from the given layout, refreshed with the selected entry. */
public abstract class MarkerView extends RelativeLayout {
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public abstract void refreshContent(Entry e, Highlight highlight);

    public abstract int getXOffset();

    public abstract int getYOffset();

    public void draw(Canvas canvas, float posx, float posy) {
        canvas.translate(posx + getXOffset(), posy + getYOffset());
        draw(canvas);
        canvas.translate(-posx - getXOffset(), -posy - getYOffset());
    }
}
