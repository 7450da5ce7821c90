package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Stand-in for ExoPlayer's PlayerView (served nowhere): a plain frame that holds the player, its
 * resize mode and whether the playback controls may show; it draws no video.
 */
public class PlayerView extends FrameLayout {
    private SimpleExoPlayer player;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
    private boolean controllerVisible = true;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** hideController */
    public void u() {
        controllerVisible = false;
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(GONE);
        }
    }

    /** PlayerControlView.VisibilityListener */
    public interface ControllerVisibilityListener {
        void onVisibilityChange(int visibility);
    }

    private ControllerVisibilityListener visibilityListener;

    public void setControllerVisibilityListener(ControllerVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }
}
