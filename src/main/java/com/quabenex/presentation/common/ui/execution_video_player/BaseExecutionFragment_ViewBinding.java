package com.quabenex.presentation.common.ui.execution_video_player;

import android.view.View;

import androidx.annotation.UiThread;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;
import com.quabenex.presentation.common.ui.VideoPlayerView;

/**
 * Binds the execution screens' video player on top of the base fragment's bindings.
 */
public class BaseExecutionFragment_ViewBinding extends BaseFragment_ViewBinding {

  @UiThread
  public BaseExecutionFragment_ViewBinding(BaseExecutionFragment target, View source) {
    super(target, source);

    target.mVideoPlayerView = i.a_2.d(source, R.id.videoPlayerView, "field 'mVideoPlayerView'", VideoPlayerView.class);
  }
}
