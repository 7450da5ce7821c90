/*
 * Injection entry point that DaggerCameraPreviewComponent implements to fill a
 * CameraPreviewFragment's presenter and navigator.
 */
package com.quabenex.presentation.common.ui.custom_camera;

interface CameraPreviewComponent {
    void inject(CameraPreviewFragment fragment);
}
