package com.quabenex.presentation.scene.pto.training_music_player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

/**
 * Binds the fragment's views from the inflated layout into its fields; the constructor must run
 * before any field is used.
 */
public class TrainingMusicPlayerFragment_ViewBinding extends BaseFragment_ViewBinding {

    private TrainingMusicPlayerFragment target;

    @UiThread
    public TrainingMusicPlayerFragment_ViewBinding(TrainingMusicPlayerFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup passes the field name so a missing view or a wrong view type can be reported
        // against that field.
        target.mMusicSeekBar = Utils.findRequiredViewAsType(source, 2131363385, "field 'mMusicSeekBar'", SeekBar.class);
        target.mCloseImageView = Utils.findRequiredViewAsType(source, 2131362060, "field 'mCloseImageView'", ImageView.class);
        target.mPreviousImageView = Utils.findRequiredViewAsType(source, 2131363214, "field 'mPreviousImageView'", ImageView.class);
        target.mPlayAndPauseImageView = Utils.findRequiredViewAsType(source, 2131362454, "field 'mPlayAndPauseImageView'", ImageView.class);
        target.mNextImageView = Utils.findRequiredViewAsType(source, 2131363072, "field 'mNextImageView'", ImageView.class);
        target.mShuffleImageView = Utils.findRequiredViewAsType(source, 2131363424, "field 'mShuffleImageView'", ImageView.class);
        target.mLoopImageView = Utils.findRequiredViewAsType(source, 2131362810, "field 'mLoopImageView'", ImageView.class);
        target.mMusicName = Utils.findRequiredViewAsType(source, 2131363018, "field 'mMusicName'", TextView.class);
        target.mMusicArtist = Utils.findRequiredViewAsType(source, 2131363017, "field 'mMusicArtist'", TextView.class);
        target.mMyMusicItem1 = Utils.findRequiredViewAsType(source, 2131363022, "field 'mMyMusicItem1'", ImageView.class);
        target.mMyMusicItem2 = Utils.findRequiredViewAsType(source, 2131363023, "field 'mMyMusicItem2'", ImageView.class);
        target.mMyMusicItem3 = Utils.findRequiredViewAsType(source, 2131363024, "field 'mMyMusicItem3'", ImageView.class);
        // The root and the player container are bound here too, because setControlsClickable
        // checks them for null to tell whether the views are bound.
        target.mRootView = Utils.findRequiredViewAsType(source, 2131363328, "field 'mRootView'", FrameLayout.class);
        target.mPlayerContainer = Utils.findRequiredViewAsType(source, 2131363204, "field 'mPlayerContainer'", RelativeLayout.class);
        target.mInstructorSeekBar = Utils.findRequiredViewAsType(source, 2131363384, "field 'mInstructorSeekBar'", SeekBar.class);
    }
}
