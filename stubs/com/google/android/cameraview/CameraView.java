package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the CameraView library (not served by any registry) and the camera device behind
 * it: a plain frame with no preview. Starting opens the "camera" at once; taking a picture hands
 * the callbacks a JPEG of one solid colour the size of the view. Members under their shrunk names
 * as the code calls them: a(callback) adds a callback, c() tells whether it is open, d() starts,
 * e() stops, f() takes a picture.
 */
public class CameraView extends FrameLayout {

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    /** Camera events; a is onCameraOpened, b onCameraClosed. */
    public abstract static class Callback {
        public void a(CameraView cameraView) {
        }

        public void b(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private boolean opened;
    private int facing = FACING_BACK;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** addCallback */
    public void a(Callback callback) {
        callbacks.add(callback);
    }

    /** isCameraOpened */
    public boolean c() {
        return opened;
    }

    /** start */
    public void d() {
        opened = true;
        for (Callback callback : new ArrayList<>(callbacks)) callback.a(this);
    }

    /** stop */
    public void e() {
        if (!opened) return;
        opened = false;
        for (Callback callback : new ArrayList<>(callbacks)) callback.b(this);
    }

    /** takePicture */
    public void f() {
        if (!opened) return;
        Bitmap picture = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        picture.eraseColor(facing == FACING_FRONT ? Color.DKGRAY : Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] data = jpeg.toByteArray();
        for (Callback callback : new ArrayList<>(callbacks)) callback.onPictureTaken(this, data);
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }
}
