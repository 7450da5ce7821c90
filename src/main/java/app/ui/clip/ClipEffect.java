/*
 * Contract for effects that clip a view's canvas according to a float progress value.
 */
package app.ui.clip;

import android.graphics.Canvas;
import android.view.View;

public interface ClipEffect {

    void apply(Canvas canvas, float progress, View view);

}
