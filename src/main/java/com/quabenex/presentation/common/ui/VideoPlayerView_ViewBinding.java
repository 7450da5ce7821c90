/*
 * Binds the five ButterKnife-annotated fields of VideoPlayerView by looking up each id in the
 * source view and assigning the typed view to the target's field. unbind clears those fields and
 * the stored target.
 */
package com.quabenex.presentation.common.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;

import butterknife.internal.Utils;
import com.quabenex.R;

public class VideoPlayerView_ViewBinding implements Unbinder {
  private VideoPlayerView target;

  @UiThread
  public VideoPlayerView_ViewBinding(VideoPlayerView target, View source) {
    this.target = target;

    // If a view is missing or has the wrong type, the lookup throws, and the message names the
    // field.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mSimpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.simple_exo_player_view, "field 'mSimpleExoPlayerView'", PlayerView.class);
    target.mSkipPreview = Utils.findRequiredViewAsType(source, R.id.skip_preview, "field 'mSkipPreview'", TextView.class);
    target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorContainer'", FrameLayout.class);
    target.mTryAgainButtonLayout = Utils.findRequiredViewAsType(source, R.id.try_again_layout, "field 'mTryAgainButtonLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerView target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mSimpleExoPlayerView = null;
    target.mSkipPreview = null;
    target.mErrorContainer = null;
    target.mTryAgainButtonLayout = null;
  }
}
