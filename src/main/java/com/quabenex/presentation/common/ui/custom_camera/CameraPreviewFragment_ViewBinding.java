/*
 * Fills CameraPreviewFragment's four view fields after the base fragment binding: the camera view,
 * shutter button, control container and filter list are each found by id in the inflated root and
 * cast to their declared types. setupContent uses the camera view, shutter button and filter list,
 * so they must be bound before it runs.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;
import com.google.android.cameraview.CameraView;

import viewbinding.ViewFinder;

public class CameraPreviewFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CameraPreviewFragment target;

  @UiThread
  public CameraPreviewFragment_ViewBinding(CameraPreviewFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mCameraView = ViewFinder.findViewAsType(source, R.id.camera_view, "field 'mCameraView'", CameraView.class);
    target.mTakePictureButton = ViewFinder.findViewAsType(source, R.id.take_picture_button, "field 'mTakePictureButton'", ImageView.class);
    target.mControlContainer = ViewFinder.findViewAsType(source, R.id.control_container, "field 'mControlContainer'", RelativeLayout.class);
    target.mRecyclerView = ViewFinder.findViewAsType(source, R.id.camera_filters_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }
}
