/*
 * Clips the canvas to a lower band starting at height times (1 - progress), so progress 0 leaves
 * no area and progress 1 leaves the full height.
 */
package app.ui.clip;

import android.graphics.Canvas;
import android.view.View;

public class ClipRectEffect implements ClipEffect{

	@Override
	public void apply(Canvas canvas, float progress, View view) {
		canvas.clipRect(0 , (view.getBottom() - view.getTop()) * (1 - progress), view.getRight(), view.getBottom());
	}
}
