/*
 * Clips a view along a zigzag edge that rises with progress. Each apply call rebuilds the path
 * from the size captured on first use. The path traces 32 straight segments near the bottom,
 * closes over the region above them, moves up by progress times the height and is cut away with
 * DIFFERENCE.
 */
package app.ui.clip;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

public class ZigzagClip implements ClipEffect {

    private Path path;
    private int mViewWidth;
    private int mViewHeight;

    private void buildPath() {
        path = new Path();

        // The section height is derived from the width, not the height, so each segment slopes at
        // 45 degrees, e.g. 1080 px gives 33.75 px steps.
        float sectionWidth = mViewWidth * 1.0f / 32;
        float sectionHeight = mViewWidth * 1.0f / 32;

        path.moveTo(0, mViewHeight - sectionHeight);

        float currentX = sectionWidth;
        // The path starts one section above the bottom and the first point drops to the bottom, so
        // downward points fall on even i and upward points on odd i.
        float currentY = mViewHeight - sectionHeight + sectionHeight;

        for (int i = 0; i < 32; i++) {
            path.lineTo(currentX, currentY);

            currentX += sectionWidth;
            // The y value alternates, so the 32 points end at the full width one section above the
            // bottom.
            if (i % 2 == 0)
                currentY += -sectionHeight;
            else currentY += sectionHeight;
        }

        // Continuing level past the right edge and along the top closes a shape over everything
        // above the zigzag.
        path.lineTo(mViewWidth + 100, mViewHeight - sectionHeight);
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
