/*
 * Binds each view field of TrainingMusicPlayerFragment to the view with the matching id under
 * source and checks its type. The base binding runs first, and then each lookup assigns one field.
 * findRequiredViewAsType fails with an exception naming the field when an id is missing or the
 * view has another type, so the layout must hold all fifteen ids with these view types.
 */
package com.quabenex.presentation.scene.pto.training_music_player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

public class TrainingMusicPlayerFragment_ViewBinding extends BaseFragment_ViewBinding {

    private TrainingMusicPlayerFragment target;

    @UiThread
    public TrainingMusicPlayerFragment_ViewBinding(TrainingMusicPlayerFragment target, View source) {
        // Views declared by the base fragment are bound before this class's fields.
        super(target, source);

        this.target = target;

        // The quoted text is used only in the error message for a missing or mistyped view.
        target.mMusicSeekBar = Utils.findRequiredViewAsType(source, R.id.music_seek_bar, "field 'mMusicSeekBar'", SeekBar.class);
        target.mCloseImageView = Utils.findRequiredViewAsType(source, R.id.close_img_view, "field 'mCloseImageView'", ImageView.class);
        target.mPreviousImageView = Utils.findRequiredViewAsType(source, R.id.previous_img_view, "field 'mPreviousImageView'", ImageView.class);
        target.mPlayAndPauseImageView = Utils.findRequiredViewAsType(source, R.id.play_and_pause_img_view, "field 'mPlayAndPauseImageView'", ImageView.class);
        target.mNextImageView = Utils.findRequiredViewAsType(source, R.id.next_img_view, "field 'mNextImageView'", ImageView.class);
        target.mShuffleImageView = Utils.findRequiredViewAsType(source, R.id.shuffle_img_view, "field 'mShuffleImageView'", ImageView.class);
        target.mLoopImageView = Utils.findRequiredViewAsType(source, R.id.loop_img_view, "field 'mLoopImageView'", ImageView.class);
        target.mMusicName = Utils.findRequiredViewAsType(source, R.id.music_name_text_view, "field 'mMusicName'", TextView.class);
        target.mMusicArtist = Utils.findRequiredViewAsType(source, R.id.music_artist_text_view, "field 'mMusicArtist'", TextView.class);
        target.mMyMusicItem1 = Utils.findRequiredViewAsType(source, R.id.my_music_item_1_img_view, "field 'mMyMusicItem1'", ImageView.class);
        target.mMyMusicItem2 = Utils.findRequiredViewAsType(source, R.id.my_music_item_2_img_view, "field 'mMyMusicItem2'", ImageView.class);
        target.mMyMusicItem3 = Utils.findRequiredViewAsType(source, R.id.my_music_item_3_img_view, "field 'mMyMusicItem3'", ImageView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", FrameLayout.class);
        // exoPlayerView must be a RelativeLayout and rootView a FrameLayout, matching the field
        // types declared in the fragment.
        target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.exoPlayerView, "field 'mPlayerContainer'", RelativeLayout.class);
        target.mInstructorSeekBar = Utils.findRequiredViewAsType(source, R.id.instructor_seek_bar, "field 'mInstructorSeekBar'", SeekBar.class);
    }
}
