/*
 * Binds the execution screens' player view on top of the base fragment's bindings, and clears that
 * view again before the base bindings are released on unbind.
 */
package com.quabenex.presentation.common.ui.execution_video_player;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;
import com.quabenex.presentation.common.ui.VideoPlayerView;

/**
 * Binds the player view of the execution screens on top of the base fragment's bindings.
 */
public class BaseExecutionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseExecutionFragment target;

  @UiThread
  public BaseExecutionFragment_ViewBinding(BaseExecutionFragment target, View source) {
    super(target, source);

    this.target = target;

    // Butterknife throws here if the layout has no view with this id or the view is not a
    // VideoPlayerView, so every layout used by these screens must contain one.
    target.mVideoPlayerView = Utils.findRequiredViewAsType(source, R.id.videoPlayerView, "field 'mVideoPlayerView'", VideoPlayerView.class);
  }

  @Override
  public void unbind() {
    BaseExecutionFragment target = this.target;
    // The target is cleared on the first unbind, so a second call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayerView = null;

    super.unbind();
  }
}
