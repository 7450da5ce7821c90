/*
 * Camera capture result: the bitmap and whether it is flipped, both copied into a PhotoPayload
 * when the photo is saved.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import android.graphics.Bitmap;

class PhotoResult {

    public PhotoResult(Bitmap bitmap, boolean flipped) {
        this.bitmap = bitmap;
        this.flipped = flipped;
    }

    final Bitmap bitmap;
    final boolean flipped;
}
