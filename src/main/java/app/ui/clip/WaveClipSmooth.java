/*
 * Clips a view along a fine, alternating wave edge that rises with progress. Each apply call
 * rebuilds the path field from the size captured on first use. The path traces 32 quadratic arcs,
 * closes over the region above them, shifts up by progress times the height and is cut away with
 * DIFFERENCE.
 */
package app.ui.clip;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

public class WaveClipSmooth implements ClipEffect {

    /**
     * With quadratic arcs, each crest or trough lies half this amplitude, 4 px, from the base
     * line.
     */
    private float mAmplitude = 8;
    private int mWaveCount = 32;
    private Path path;
    private int mViewWidth;
    private int mViewHeight;

    private void buildPath() {
        path = new Path();

        // Each arc spans two waveWidths, so 32 arcs fill the width, e.g. 1080 px gives arcs 33.75
        // px wide.
        float waveWidth = mViewWidth * 1.0f / (mWaveCount * 2);

        path.moveTo(0, mViewHeight);

        float currentX = waveWidth;
        float currentY = mViewHeight + mAmplitude;
        float nextX = currentX + waveWidth;
        float nextY = mViewHeight;

        for (int i = 0; i < mWaveCount; i++) {
            path.quadTo(currentX, currentY, nextX, nextY);

            currentX = nextX + waveWidth;
            // Arc 0 uses the downward control point set before the loop; after it the control
            // flips upward, and each later arc alternates, giving a wave instead of scallops.
            if (i % 2 != 0)
                currentY = mViewHeight + mAmplitude;
            else currentY = mViewHeight - mAmplitude;

            nextX = currentX + waveWidth;
        }

        // The path runs 100 px past the right edge, then along the top back to the origin, so the
        // closed shape covers the area above the wave.
        path.lineTo(mViewWidth + 100, mViewHeight);
        path.lineTo(mViewWidth + 100, 0);

        path.lineTo(0, 0);
        path.close();
    }

    private void captureSize(int width, int height) {
        if (mViewWidth != 0 && mViewHeight != 0)
            return;

        mViewWidth = width;
        mViewHeight = height;
    }


    @Override
    public void apply(Canvas canvas, float progress, View view) {
        captureSize(view.getWidth(), view.getHeight());

        buildPath();

        path.offset(0, -(mViewHeight * progress));

        canvas.clipPath(path, Region.Op.DIFFERENCE);
    }
}
