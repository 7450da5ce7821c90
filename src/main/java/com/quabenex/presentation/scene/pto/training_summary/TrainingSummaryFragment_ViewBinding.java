/*
 * Fills the fragment's bound fields from the inflated view after the base class binding has run.
 * The recycler view is looked up as required, while the background image is optional and may be
 * left null, which showSummary allows for.
 */
package com.quabenex.presentation.scene.pto.training_summary;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

public class TrainingSummaryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TrainingSummaryFragment target;

  @UiThread
  public TrainingSummaryFragment_ViewBinding(TrainingSummaryFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBackgroundImageView = (ImageView) Utils.findOptionalViewAsType(source, R.id.background, "field 'mBackgroundImageView'", ImageView.class);
  }
}
