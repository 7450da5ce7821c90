/*
 * Draws the bars of an MPAndroidChart bar chart with corners of radius 6 pixels. drawDataSet
 * replaces the base renderer's bar drawing: it fills the data set's BarBuffer, converts it to
 * pixels and walks its rectangles, four floats each. A data set with one colour gets fully rounded
 * bars. With several colours, each rectangle is a stack segment, and its corners are rounded or
 * squared according to its colour and how many values of its entry are zero.
 */
package app.legacy.util;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class RoundedBarRenderer extends BarChartRenderer
{
    public RoundedBarRenderer(BarLineChartBase<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler)
    {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawDataSet(Canvas c, BarDataSet dataSet, int index)
    {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mShadowPaint.setColor(dataSet.getHighLightColor());

        final float phaseX = mAnimator.getPhaseX();
        final float phaseY = mAnimator.getPhaseY();

        List entries = dataSet.getYVals();

        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(phaseX, phaseY);
        buffer.setBarSpace(dataSet.getBarSpace());
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.feed(entries);

        // From here the buffer holds pixel coordinates: left, top, right and bottom at j, j+1, j+2
        // and j+3 for each rectangle.
        trans.pointValuesToPixel(buffer.buffer);

        if(dataSet.getColors().size() > 1)
        {
            for(int j = 0; j < buffer.size(); j += 4)
            {
                // Rectangles whose right edge lies left of the view port are skipped. The loop
                // stops at the first rectangle starting past the right edge, which relies on
                // rectangles being ordered by x.
                if(!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                    continue;

                if(!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                    break;

                // j / 4 is the rectangle index, so each segment takes the colour at its own
                // position.
                mRenderPaint.setColor(dataSet.getColor(j / 4));

                RectF rect = new RectF(
                        buffer.buffer[j],
                        buffer.buffer[j + 1],
                        buffer.buffer[j + 2],
                        buffer.buffer[j + 3]
                );

                RectF rectWithoutTop = new RectF(
                        buffer.buffer[j],
                        buffer.buffer[j + 1] + 6,
                        buffer.buffer[j + 2],
                        buffer.buffer[j + 3]
                );

                RectF rectWithoutBottom = new RectF(
                        buffer.buffer[j],
                        buffer.buffer[j + 1],
                        buffer.buffer[j + 2],
                        buffer.buffer[j + 3] - 6
                );

                // j / 12 assumes three rectangles per entry: rectangles 0 to 2 read entry 0, and
                // rectangles 3 to 5 read entry 1.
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

                // First-colour segment: when fewer than two of the entry's values are zero, a
                // square rectangle covers all but the last 6 pixels toward the j+3 edge, so only
                // the corners on that edge stay rounded. With two or more zeros the segment is
                // drawn fully rounded.
                if(mRenderPaint.getColor() == dataSet.getColor(0))
                {
                    if(countZeroes < 2)
                        c.drawRect(rectWithoutBottom, mRenderPaint);

                    c.drawRoundRect(rect, 6, 6, mRenderPaint);
                }
                else if(mRenderPaint.getColor() == dataSet.getColor(2))
                {
                    // The third colour mirrors this: the square rectangle starts 6 pixels in from
                    // the j+1 edge, so only the corners on that edge stay rounded.
                    if(countZeroes < 2)
                        c.drawRect(rectWithoutTop, mRenderPaint);

                    c.drawRoundRect(rect, 6, 6, mRenderPaint);
                }
                else
                {
                    // Other colours with no zeros give a square segment. For {4, 5, 0} (one zero,
                    // not first, values[1] > 0) the corners on the j+1 edge stay rounded, and for
                    // {0, 5, 2} those on the j+3 edge do. Any other case, such as {3, 0, 2}, is
                    // drawn fully rounded.
                    if(countZeroes == 0 )
                        c.drawRect(rect, mRenderPaint);
                    else if(countZeroes == 1 && !firstValueZero && values[1] > 0 )
                    {
                        c.drawRect(rectWithoutTop, mRenderPaint);
                        c.drawRoundRect(rect, 6, 6, mRenderPaint);
                    }
                    else if(countZeroes == 1 && values[1] > 0 )
                    {
                        c.drawRect(rectWithoutBottom, mRenderPaint);
                        c.drawRoundRect(rect, 6, 6, mRenderPaint);
                    }
                    else
                        c.drawRoundRect(rect, 6, 6, mRenderPaint);
                }
            }

        }
        else
        {
            // With one colour, every visible bar is drawn fully rounded, using the same view port
            // culling as above.
            mRenderPaint.setColor(dataSet.getColor());

            for(int j = 0; j < buffer.size(); j += 4)
            {
                if(!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                    continue;

                if(!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                    break;


                c.drawRoundRect(new RectF(buffer.buffer[j],
                        buffer.buffer[j + 1],
                        buffer.buffer[j + 2],
                        buffer.buffer[j + 3]),
                        6,
                        6,
                        mRenderPaint);
            }
        }
    }
}
