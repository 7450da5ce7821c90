/*
 * Clips a view along a randomly jittered wavy edge that moves upward with progress and scrolls
 * sideways. Every apply call builds a fresh path. The path traces the wave near the bottom of the
 * view, then closes over the region above it. That region is then moved up by progress times the
 * height and cut out with DIFFERENCE, so only the part below the wave stays drawable. The view
 * size is taken once and shared by the path and amplitude helpers. A frame counter advances on
 * each call and shifts the wave horizontally.
 */
package app.ui.clip;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

import java.util.Random;

public class RandomWaveClip implements ClipEffect {

    private Path path;
    private int mViewWidth;
    private int mViewHeight;

    /**
     * Advances on every rebuildPath call; its value modulo 128 is the horizontal offset of the
     * wave.
     */
    private int frameCounter = 0;

    private void rebuildPath() {
        path = new Path();
        buildWave(frameCounter++ % 128, 128);
    }

    private void buildWave(int offset, int step) {
        // The wave's base line sits 20 px above the bottom of the captured height.
        int lineTop = mViewHeight - 20;

        // On these frames every segment uses the fixed amplitude 10 instead of a random one.
        boolean isLastAndFirst = offset == 1 || offset == step;

        // Shifts the whole wave right by offset 128ths of the width, e.g. width 1080 and offset 64
        // give 540.
        float sectionDistance = (mViewWidth * 1.0f / step) * offset;

        // The wave starts one full width to the left so that the sideways shift never exposes a
        // gap at the left edge.
        path.moveTo(-mViewWidth, lineTop);

        // Each quadTo spans a quarter width, and the control point alternates below and above the
        // base line across eight segments from -width to width plus the shift.
        float amplitude = isLastAndFirst ? 10 : randomAmplitude();
        path.quadTo(-mViewWidth + (mViewWidth * 1.0f / 8) + sectionDistance,
                lineTop + amplitude,
                -mViewWidth + (mViewWidth * 1.0f / 4) + sectionDistance,
                lineTop);

        amplitude = isLastAndFirst ? amplitude : randomAmplitude();
        path.quadTo(-mViewWidth + (mViewWidth * (3.0f / 8)) + sectionDistance,
                lineTop - amplitude,
                -mViewWidth + (mViewWidth * 1.0f / 2) + sectionDistance,
                lineTop);

        amplitude = isLastAndFirst ? amplitude : randomAmplitude();
        path.quadTo(-mViewWidth + (mViewWidth * (5.0f / 8)) + sectionDistance,
                lineTop + amplitude,
                -mViewWidth + (mViewWidth * (3.0f / 4)) + sectionDistance,
                lineTop);

        amplitude = isLastAndFirst ? amplitude : randomAmplitude();
        path.quadTo(-mViewWidth + (mViewWidth * (7.0f / 8)) + sectionDistance,
                lineTop - amplitude,
                -mViewWidth + mViewWidth + sectionDistance,
                lineTop);

        amplitude = isLastAndFirst ? amplitude : randomAmplitude();
        path.quadTo(mViewWidth * (1.0f / 8) + sectionDistance,
                lineTop + amplitude,
                mViewWidth * (1.0f / 4) + sectionDistance,
                lineTop);

        amplitude = isLastAndFirst ? amplitude : randomAmplitude();
        path.quadTo(mViewWidth * (3.0f / 8) + sectionDistance,
                lineTop - amplitude,
                mViewWidth * (1.0f / 2) + sectionDistance,
                lineTop);

        amplitude = isLastAndFirst ? amplitude : randomAmplitude();
        path.quadTo(mViewWidth * (5.0f / 8) + sectionDistance,
                lineTop + amplitude,
                mViewWidth * (3.0f / 4) + sectionDistance,
                lineTop);

        amplitude = isLastAndFirst ? amplitude : randomAmplitude();
        path.quadTo(mViewWidth * (7.0f / 8) + sectionDistance,
                lineTop - amplitude,
                mViewWidth + sectionDistance,
                lineTop);

        // After the wave, the path runs 100 px past the right edge, climbs to the top and returns
        // to the top-left, so the closed shape covers everything above the wave.
        path.lineTo(mViewWidth + 100, lineTop);
        path.lineTo(mViewWidth + 100, 0);

        path.lineTo(0, 0);
        path.close();
    }

    private void captureSize(int width, int height) {
        // Once both dimensions are non-zero they are kept, so a later size change of the view is
        // ignored.
        if (mViewWidth != 0 && mViewHeight != 0)
            return;

        mViewWidth = width;
        mViewHeight = height;
    }

    private float randomBelow(float value) {
        // For value 10 the result is nextFloat's own value in [0, 1), because that value is
        // already below 11.
        return Math.abs(new Random().nextFloat()) % (value + 1);
    }

    private float randomAmplitude() {
        // The amplitude is one 25th of the height plus the random fraction, e.g. 1000 px gives 40
        // to just under 41.
        return (mViewHeight * 1.0f / 25) + randomBelow(10);
    }

    @Override
    public void apply(Canvas canvas, float progress, View view) {
        captureSize(view.getWidth(), view.getHeight());

        rebuildPath();

        // The path is moved up by progress times the height, so at progress 1 the wave lies above
        // the view and nothing is cut away.
        path.offset(0, -(mViewHeight * progress));

        // DIFFERENCE removes the area above the wave, so drawing shows only below it.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
    }
}
