/*
 * Binds FilterFragment's overlay TextViews from an inflated layout. After the superclass binds the
 * base fragment's views, each field is looked up by its resource id and cast to TextView.
 * findOptionalViewAsType returns null when the id is absent from the layout, which is why every
 * field in FilterFragment is nullable and checked. The quoted names only label the field in error
 * messages.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

import butterknife.internal.Utils;

public class FilterFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FilterFragment target;

  @UiThread
  public FilterFragment_ViewBinding(FilterFragment target, View source) {
    // The superclass binding runs first, so the base fragment's views are set before the overlay
    // fields.
    super(target, source);

    this.target = target;

    // Each id here must match the @BindView id on the same field in FilterFragment; a mismatch
    // fills the wrong field or leaves it null.
    target.mOverlayTitle1 = Utils.findOptionalViewAsType(source, R.id.text_preview_overlay_1, "field 'mOverlayTitle1'", TextView.class);
    target.mSubOverlayTitle1 = Utils.findOptionalViewAsType(source, R.id.text_preview_subscription_filter_1, "field 'mSubOverlayTitle1'", TextView.class);
    target.mOverlayTitle2 = Utils.findOptionalViewAsType(source, R.id.text_overlay_challenge_2, "field 'mOverlayTitle2'", TextView.class);
    target.mSubOverlayTitle2 = Utils.findOptionalViewAsType(source, R.id.text_preview_subscription_filter_2, "field 'mSubOverlayTitle2'", TextView.class);
    target.mOverlayClock = Utils.findOptionalViewAsType(source, R.id.text_overlay_workout_time, "field 'mOverlayClock'", TextView.class);
    target.mOverlayKcal = Utils.findOptionalViewAsType(source, R.id.text_overlay_kcal_title, "field 'mOverlayKcal'", TextView.class);
    target.mOverlayLoad = Utils.findOptionalViewAsType(source, R.id.text_overlay_kcal_recommendation, "field 'mOverlayLoad'", TextView.class);
    target.mOverlayChallengeDuration = Utils.findOptionalViewAsType(source, R.id.text_overlay_challenge_time, "field 'mOverlayChallengeDuration'", TextView.class);
    target.mOverlayChallengeKcal = Utils.findOptionalViewAsType(source, R.id.text_overlay_challenge_kcal, "field 'mOverlayChallengeKcal'", TextView.class);
    target.mOverlayChallengeDays = Utils.findOptionalViewAsType(source, R.id.text_overlay_challenge_days, "field 'mOverlayChallengeDays'", TextView.class);
  }
}
