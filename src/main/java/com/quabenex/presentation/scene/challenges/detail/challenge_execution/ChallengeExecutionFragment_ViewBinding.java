/*
 * Binds the watermark ImageView onto ChallengeExecutionFragment after the base class binds its own
 * views; findRequiredViewAsType fails with an error naming field 'mWatermark' if the layout has no
 * watermark_view of that type.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_execution;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quabenex.R;
import com.quabenex.presentation.common.ui.execution_video_player.BaseExecutionFragment_ViewBinding;

public class ChallengeExecutionFragment_ViewBinding extends BaseExecutionFragment_ViewBinding {
  private ChallengeExecutionFragment target;

  @UiThread
  public ChallengeExecutionFragment_ViewBinding(ChallengeExecutionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mWatermark = (ImageView) Utils.findRequiredViewAsType(source, R.id.watermark_view, "field 'mWatermark'", ImageView.class);
  }

}
