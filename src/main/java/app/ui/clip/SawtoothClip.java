/*
 * Clips a view along a square-toothed edge that rises with progress. Each apply call rebuilds the
 * path from the captured size, moves it up by progress times the height, and cuts away the region
 * above the teeth with DIFFERENCE.
 */
package app.ui.clip;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

public class SawtoothClip implements ClipEffect {

    private int toothWidth = 24;

    private int mViewWidth;
    private int mViewHeight;

    protected Path buildPath() {
        Path path = new Path();

        // Each section is one gap plus one tooth, 48 px wide, rounded up so that the teeth reach
        // the right edge, e.g. width 1080 gives 23 sections ending at 1104.
        int sectionCount = (int) Math.ceil((double) mViewWidth / (toothWidth * 2));

        // Teeth are toothWidth tall, so each is a 24 by 24 square rising from the bottom edge.
        int lineTop = mViewHeight - toothWidth;
        int lineBottom = mViewHeight;
        path.moveTo(0, lineBottom);

        // Each section runs along the bottom, up, across the tooth top and back down.
        for (int i = 0; i < sectionCount; i++) {
            path.lineTo(toothWidth * (2 * i + 1), lineBottom);
            path.lineTo((2 * i + 1) * toothWidth, lineTop);
            path.lineTo(toothWidth * (2 * (i + 1)), lineTop);
            path.lineTo((2 * (i + 1)) * toothWidth, lineBottom);
        }

        // The path returns to the width, then up and across the top, so the closed shape covers
        // everything above the teeth.
        path.lineTo(mViewWidth, lineBottom);
        path.lineTo(mViewWidth, 0);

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
