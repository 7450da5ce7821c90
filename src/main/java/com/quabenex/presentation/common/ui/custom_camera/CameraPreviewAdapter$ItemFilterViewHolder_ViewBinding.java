/*
 * Binds and clears the icon field of a filter view holder: the constructor finds R.id.icon in the
 * item view and stores the holder, and unbind nulls the icon and the stored holder so the binding
 * no longer references them.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;
import viewbinding.ViewFinder;

public class CameraPreviewAdapter$ItemFilterViewHolder_ViewBinding implements Unbinder {
  private CameraPreviewAdapter.ItemFilterViewHolder target;

  @UiThread
  public CameraPreviewAdapter$ItemFilterViewHolder_ViewBinding(
      CameraPreviewAdapter.ItemFilterViewHolder target, View source) {
    this.target = target;

    target.icon = ViewFinder.findViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CameraPreviewAdapter.ItemFilterViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
  }
}
