/*
 * Binds EntranceFragment's six view fields from the inflated entrance layout after the base
 * binding runs; ButterKnife.bind in onCreateView leads here.
 */
package com.quabenex.presentation.scene.onboarding.entrance;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;
import com.google.android.exoplayer2.ui.PlayerView;
import com.rd.PageIndicatorView;

import butterknife.internal.Utils;

public class EntranceFragment_ViewBinding extends BaseFragment_ViewBinding {
    private EntranceFragment target;

    @UiThread
    public EntranceFragment_ViewBinding(EntranceFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is absent,
        // and the typed ones also when the view has another class, so a layout change shows up as
        // soon as the fragment binds.
        target.mSimpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'mSimpleExoPlayerView'", PlayerView.class);
        target.mHaveAccountView = Utils.findRequiredViewAsType(source, R.id.actionHave, "field 'mHaveAccountView'", TextView.class);
        // The logo is bound as a plain View, so any view type can carry this id; the fragment only
        // animates it.
        target.mLogoView = Utils.findRequiredView(source, R.id.logo, "field 'mLogoView'");
        target.mStartView = Utils.findRequiredViewAsType(source, R.id.actionStart, "field 'mStartView'", RelativeLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", LoopingViewPager.class);
        target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicatorView'", PageIndicatorView.class);
    }
}
