package com.quabenex.presentation.common.ui.custom_camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;
import com.google.android.cameraview.CameraView;

import viewbinding.ViewFinder;

public class CameraPreviewFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CameraPreviewFragment target;

  @UiThread
  public CameraPreviewFragment_ViewBinding(CameraPreviewFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mCameraView = ViewFinder.findViewAsType(source, 2131362055, "field 'mCameraView'", CameraView.class);
    target.mTakePictureButton = ViewFinder.findViewAsType(source, 2131363185, "field 'mTakePictureButton'", ImageView.class);
    target.mControlContainer = ViewFinder.findViewAsType(source, 2131362187, "field 'mControlContainer'", RelativeLayout.class);
    target.mRecyclerView = ViewFinder.findViewAsType(source, 2131363393, "field 'mRecyclerView'", RecyclerView.class);
  }
}
