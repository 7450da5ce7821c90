/*
 * Clips a view along a scalloped edge that rises with progress. Each apply call builds the path
 * from the size captured on first use. The edge is eight quadratic arcs across the width, closed
 * over the region above them. The path is moved up by progress times the height and cut away with
 * DIFFERENCE.
 */
package app.ui.clip;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

public class WaveClip implements ClipEffect {
    private float mAmplitude = 32;
    private int mWaveCount = 8;
    private int mViewWidth;
    private int mViewHeight;

    protected Path buildPath() {
        Path path = new Path();

        // Each arc spans two waveWidths, so eight arcs fill the width, e.g. 1080 px gives arcs 135
        // px wide.
        float waveWidth = mViewWidth * 1.0f / (mWaveCount * 2);

        path.moveTo(0, mViewHeight);

        float currentX = waveWidth;
        // The control point never changes, so every arc bulges downward, reaching 16 px below the
        // base line, half the amplitude.
        float currentY = mViewHeight + mAmplitude;
        float nextX = currentX + waveWidth;
        float nextY = mViewHeight;

        for (int i = 0; i < mWaveCount; i++) {
            path.quadTo(currentX, currentY, nextX, nextY);

            // Only the x values move; nextY stays on the bottom line, so every arc starts and ends
            // there.
            currentX = nextX + waveWidth;
            nextX = currentX + waveWidth;
        }

        // Extending 100 px past the right edge before closing along the top makes the shape cover
        // the whole area above the arcs.
        path.lineTo(mViewWidth + 100, mViewHeight);
        path.lineTo(mViewWidth + 100, 0);

        path.lineTo(0, 0);
        path.close();

        return path;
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

        Path path = buildPath();

        path.offset(0, -(mViewHeight * progress));

        canvas.clipPath(path, Region.Op.DIFFERENCE);
    }
}
