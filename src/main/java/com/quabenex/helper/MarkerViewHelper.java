/*
 * Shows a chart marker popup for a highlighted entry and fills its value and date labels from the
 * layout passed in. The chart calls refreshContent with the entry and then draw, which places the
 * marker centred above the point and keeps it inside the canvas.
 */
package com.quabenex.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.MyDateUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

public class MarkerViewHelper extends MarkerView
{

    private TextView mValueContent;
    private TextView mValueDate;

    public MarkerViewHelper (Context context, int layoutResource )
    {
        super(context, layoutResource);
        mValueContent = (TextView) findViewById(R.id.custom_marker_view_value);
        mValueDate = (TextView) findViewById(R.id.custom_marker_view_date);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight)
    {
        if (e instanceof CandleEntry)
        {
            CandleEntry ce = (CandleEntry) e;
            // Candle entries show only their high, with no decimals and with thousands separators.
            // The entry's data object is printed as it is, and a null one prints as "null".
            mValueContent.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));
            mValueDate.setText("" + e.getData());
        }
        else
        {
            mValueContent.setText("" + e.getVal());
            mValueDate.setText("" + MyDateUtils.dateString(""+e.getData()));
        }
    }

    @Override
    public int getXOffset()
    {
        // Half the width, negated, centres the marker horizontally on the point.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset()
    {
        // Puts the marker's bottom edge 10 pixels above the point.
        return -getHeight() - 10;
    }

    @Override
    public void draw(Canvas canvas, float posx, float posy)
    {
        // translate to the correct position and draw
        if(posx + getXOffset() + getWidth() > canvas.getWidth())
        {
            // This right-aligns the marker to the canvas edge. On a 1000-wide canvas, a 200-wide
            // marker touched at x=950 would end at 1050, so it is drawn from 800.
            posx = canvas.getWidth() - getWidth();
        }
        else if(posx + getXOffset() >= 0)
        {
            // Centres the marker on the touched point unless that would push it past the left
            // edge, where its left edge stays at the touched point.
            posx += getXOffset();
        }
        // Clamping to 0 keeps a marker for a point near the top fully on the canvas.
        float drawY = (posy + getYOffset()) < 0? 0 : posy + getYOffset();
        canvas.translate(posx, drawY);
        draw(canvas);
        // Undoes the translation so later drawing on the shared canvas is not shifted.
        canvas.translate(-posx, -drawY);
    }

}
