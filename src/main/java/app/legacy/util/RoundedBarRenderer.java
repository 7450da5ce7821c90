package app.legacy.util;

import G2.b_2;

import H2.j_2;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarDataSet;

import java.util.List;

/**
 * Bar renderer that draws each bar with 6-pixel rounded corners, with special handling for
 * segments in stacked bars.
 */
public class RoundedBarRenderer extends b_2
{
    public RoundedBarRenderer(BarLineChartBase<?> chart, y2.a_2 animator, j_2 viewPortHandler)
    {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void h(Canvas c, BarDataSet dataSet, int index)
    {
        H2.g trans = i.getTransformer(dataSet.getAxisDependency());
        l.setColor(dataSet.getHighLightColor());

        final float phaseX = d.b();
        final float phaseY = d.c();

        List entries = dataSet.getYVals();

        z2.b_2 buffer = k[index];
        buffer.d(phaseX, phaseY);
        buffer.h(dataSet.getBarSpace());
        buffer.i(index);
        buffer.j(i.isInverted(dataSet.getAxisDependency()));
        buffer.g(entries);

        // The buffer holds four floats per bar: left, top, right and bottom. They are mapped to
        // pixel coordinates before drawing.
        trans.h(buffer.b);

        // More than one colour means a stacked bar. Each segment's corners depend on its position
        // in the stack and on which stack values are zero.
        if(dataSet.getColors().size() > 1)
        {
            for(int j = 0; j < buffer.e(); j += 4)
            {
                // Bars whose right edge is left of the visible area are skipped. The first bar
                // past the right edge ends the loop.
                if(!a_5.v(buffer.b[j + 2]))
                    continue;

                if(!a_5.w(buffer.b[j]))
                    break;

                e.setColor(dataSet.getColor(j / 4));

                RectF rect = new RectF(
                        buffer.b[j],
                        buffer.b[j + 1],
                        buffer.b[j + 2],
                        buffer.b[j + 3]
                );

                // The same rectangle shifted 6 pixels, equal to the corner radius, so a square
                // fill hides the rounded corners on one side.
                RectF rectWithoutTop = new RectF(
                        buffer.b[j],
                        buffer.b[j + 1] + 6,
                        buffer.b[j + 2],
                        buffer.b[j + 3]
                );

                RectF rectWithoutBottom = new RectF(
                        buffer.b[j],
                        buffer.b[j + 1],
                        buffer.b[j + 2],
                        buffer.b[j + 3] - 6
                );

                float[] values = dataSet.getYVals().get(j / 12).getVals();

                int countZeroes = 0;
                boolean firstValueZero = false;

                for(int k =0 ; k < values.length; k++)
                {
                    if(values[k] == 0)
                    {
                        countZeroes += 1;

                        if(k==0)
                            firstValueZero = true;
                    }

                }

                // A segment in the first colour keeps its rounded corners only on the unfilled
                // side, unless at least two values are zero, in which case it is fully rounded.
                if(e.getColor() == dataSet.getColor(0))
                {
                    if(countZeroes < 2)
                        c.drawRect(rectWithoutBottom, e);

                    c.drawRoundRect(rect, 6, 6, e);
                }
                else if(e.getColor() == dataSet.getColor(2))
                {
                    if(countZeroes < 2)
                        c.drawRect(rectWithoutTop, e);

                    c.drawRoundRect(rect, 6, 6, e);
                }
                else
                {
                    // A middle segment stays square when every value is non-zero. It is rounded
                    // only where a zero neighbour leaves it at an end of the stack.
                    if(countZeroes == 0 )
                        c.drawRect(rect, e);
                    else if(countZeroes == 1 && !firstValueZero && values[1] > 0 )
                    {
                        c.drawRect(rectWithoutTop, e);
                        c.drawRoundRect(rect, 6, 6, e);
                    }
                    else if(countZeroes == 1 && values[1] > 0 )
                    {
                        c.drawRect(rectWithoutBottom, e);
                        c.drawRoundRect(rect, 6, 6, e);
                    }
                    else
                        c.drawRoundRect(rect, 6, 6, e);
                }
            }

        }
        else
        {
            // Single-colour bars are all drawn fully rounded in one colour.
            e.setColor(dataSet.getColor());

            for(int j = 0; j < buffer.e(); j += 4)
            {
                if(!a_5.v(buffer.b[j + 2]))
                    continue;

                if(!a_5.w(buffer.b[j]))
                    break;


                c.drawRoundRect(new RectF(buffer.b[j],
                        buffer.b[j + 1],
                        buffer.b[j + 2],
                        buffer.b[j + 3]),
                        6,
                        6,
                        e);
            }
        }
    }
}
