/*
 * Layout that clips all of its drawing, children included, to a rounded rectangle. Each frame is
 * drawn into an offscreen bitmap, which then fills a rounded rectangle through a bitmap shader.
 */
package com.quabenex.legacy.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import res.ResourceIds;

public class BTRoundView extends RelativeLayout {
    float radius;
    private BitmapShader shader;
    private Paint paint;
    private Canvas canvas;
    private Bitmap bitmap;
    private RectF bounds;

    public BTRoundView(Context context, AttributeSet attr) {
        super(context, attr);
        // Default radius of 220, used when the attribute is absent. readAttributes multiplies the
        // result by screen density, so 220 at density 2 gives 440 px.
        this.radius = 220.0F;
        // Layer type 1 is software rendering.
        this.setLayerType(1, (Paint) null);
        this.readAttributes(attr);
        this.setWillNotDraw(false);
    }

    private void readAttributes(AttributeSet attributeSet) {
        TypedArray a = this.getContext().obtainStyledAttributes(attributeSet, ResourceIds.roundViewAttrs);
        float DENSITY = this.getResources().getDisplayMetrics().density;
        this.radius = a.getFloat(0, this.radius) * DENSITY;
        a.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.bitmap == null) {
            // The bitmap, its canvas and the bounds are sized from the first canvas and then kept;
            // a later size change does not resize them.
            this.bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(this.bitmap);
            this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.paint = new Paint(1);
            this.paint.setShader(this.shader);
            this.bounds = new RectF(0.0F, 0.0F, (float) canvas.getWidth(), (float) canvas.getHeight());
        }

        // The bitmap is cleared to transparent each frame so the previous frame does not remain
        // under the new one.
        this.bitmap.eraseColor(0);
        super.draw(this.canvas);
        canvas.drawRoundRect(this.bounds, this.radius, this.radius, this.paint);
    }

    public float getViewRadiues() {
        return this.radius;
    }

    /**
     * Takes a pixel value as given, with no density scaling and no invalidate.
     */
    public void setViewRadius(float radiues) {
        this.radius = radiues;
    }
}
