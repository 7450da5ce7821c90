package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the BlurView library (not served by any registry): a plain frame that keeps the
 * view it should blur, the background drawn behind it and the radius, and draws its children
 * unblurred. Its setup calls come under their full names and their shrunk ones (b, c, f).
 */
public class BlurView extends FrameLayout {

    private ViewGroup rootView;
    private Drawable frameClearDrawable;
    private float blurRadius;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView setupWith(ViewGroup rootView) {
        this.rootView = rootView;
        return this;
    }

    public BlurView setFrameClearDrawable(Drawable drawable) {
        this.frameClearDrawable = drawable;
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        this.blurRadius = radius;
        return this;
    }

    /** setupWith */
    public BlurView b(ViewGroup rootView) {
        return setupWith(rootView);
    }

    /** setFrameClearDrawable */
    public BlurView c(Drawable drawable) {
        return setFrameClearDrawable(drawable);
    }

    /** setBlurRadius */
    public BlurView f(float radius) {
        return setBlurRadius(radius);
    }
}
