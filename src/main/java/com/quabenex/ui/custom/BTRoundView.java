/*
 * A RelativeLayout that clips itself and all its children to a rounded rectangle filling its
 * bounds. The corner radius comes from the view_radius attribute, read as dp with a default of 220
 * and converted to pixels.
 */
package com.quabenex.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quabenex.R;

public class BTRoundView extends RelativeLayout {
    float radius = 220;

    public BTRoundView(Context context) {
        super(context);
        // A software layer is used because path clipping is not supported on hardware-accelerated
        // canvases in older Android versions.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Without this, a ViewGroup can skip draw() and go straight to dispatchDraw, which would
        // bypass the clip.
        this.setWillNotDraw(false);
    }

    public BTRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        init(attrs);

        this.setWillNotDraw(false);
    }

    public BTRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        init(attrs);

        this.setWillNotDraw(false);
    }

    private void init(AttributeSet atributeSet) {
        TypedArray typedArray = this.getContext().obtainStyledAttributes(atributeSet, R.styleable.BTRoundView);

        float scale = this.getResources().getDisplayMetrics().density;

        radius = typedArray.getFloat(R.styleable.BTRoundView_view_radius, radius);
        // For example, 220 dp at density 2 becomes 440 px. The context-only constructor skips this
        // step and keeps 220 raw pixels.
        radius *= scale;

        typedArray.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        // The path is rebuilt on every draw, so the clip follows the current size.
        Path clipPath = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.draw(canvas);
    }

    public void setViewRadius(float radius) {
        // The value is used as pixels with no density scaling, unlike the XML attribute.
        this.radius = radius;
    }

    public float getViewRadiues() {
        return radius;
    }
}
