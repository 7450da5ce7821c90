/*
 * Binding for the selected-item holder: the superclass constructor fills the inherited icon field,
 * then this constructor fills the subclass's own icon field, which hides the inherited one.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import com.quabenex.R;
import viewbinding.ViewFinder;

public class CameraPreviewAdapter$SelectedItemViewHolder_ViewBinding
    extends CameraPreviewAdapter$ItemFilterViewHolder_ViewBinding {
  private CameraPreviewAdapter.SelectedItemViewHolder target;

  @UiThread
  public CameraPreviewAdapter$SelectedItemViewHolder_ViewBinding(
      CameraPreviewAdapter.SelectedItemViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.icon = ViewFinder.findViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }
}
