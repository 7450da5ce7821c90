/*
 * Shows an information screen about workout load while it plays a language-specific audio clip
 * with an animated equalizer. onCreateView inflates the layout, loadUI binds the views and fonts,
 * and initialize then starts playback and wires the listeners. That order matters: initialize uses
 * the views loadUI found, and playBackgroundMusic creates the MediaPlayer that later listeners and
 * lifecycle methods use. Mute state is held in mIsMute and in which of the two sound icons is
 * visible. Audio is silenced on pause, restored on start unless muted, and the player is released
 * when the view is destroyed.
 */
package com.quabenex.ui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.ui.custom.BTGraphicalEqualizer;

import java.io.IOException;

public class WorkoutLoadInfoFragment extends Fragment {

	private BTGraphicalEqualizer mGraphicalEqualizer;
	private Activity mActivity;
	private View mView;
	private Button mButtonClose;
	private CheckBox mCheckboxDontShowAgain;
	private MediaPlayer mMediaPlayer;
	private ImageView mImageViewSoundControlMute;
	private ImageView mImageViewSoundControlOn;
	/**
	 * Set by the two sound icons and read in onStart, so coming back to the screen does not unmute
	 * audio the user silenced.
	 */
	private boolean mIsMute;

	@Override
	public void onAttach(Activity activity) {
		// Kept for the fonts, preferences, analytics and finish() calls that run later from view
		// callbacks.
		this.mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.fragment_workout_load_info, viewGroup, false);
		loadUI();
		initialize();
		Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "Workout Load Screen");
		return mView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Releases the player created in playBackgroundMusic, because each onCreateView builds a
		// new one.
		mMediaPlayer.release();
	}

	@Override
	public void onStart() {
		super.onStart();

		// onPause only zeroes the volume and does not pause, so this step just restores loudness,
		// and a muted player stays at zero.
		if (!mIsMute)
			mMediaPlayer.setVolume(1.0f, 1.0f);

	}

	@Override
	public void onPause() {
		super.onPause();

		// Playback keeps running at zero volume rather than stopping.
		mMediaPlayer.setVolume(0, 0);
	}

	private void loadUI() {
		TextView textViewTitle = (TextView) mView.findViewById(R.id.textView_workout_load_title);
		TextView textViewDescription = (TextView) mView.findViewById(R.id.textView_workout_load_description);

		mButtonClose = (Button) mView.findViewById(R.id.button_workout_load_info_close);
		mCheckboxDontShowAgain = (CheckBox) mView.findViewById(R.id.checkbox_workout_load_dont_show_again);
		mImageViewSoundControlOn = (ImageView) mView.findViewById(R.id.imageView_soundControl_on);
		mImageViewSoundControlMute = (ImageView) mView.findViewById(R.id.imageView_soundControl_mute);
		mGraphicalEqualizer = (BTGraphicalEqualizer) mView.findViewById(R.id.btGraphical_equalizer_load);

		textViewTitle.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
		textViewDescription.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Light.ttf"));
		mButtonClose.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
		mCheckboxDontShowAgain.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));

	}

	private void initialize() {

		playBackgroundMusic();
		// Starts in the unmuted state, with only the on icon shown, to match the full volume set
		// once preparation completes.
		mImageViewSoundControlMute.setVisibility(View.GONE);
		mImageViewSoundControlOn.setVisibility(View.VISIBLE);
		mGraphicalEqualizer.configure();
		mGraphicalEqualizer.start();

		mButtonClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The player is reset before the activity finishes, and release still follows in
				// onDestroyView.
				mMediaPlayer.reset();
				mActivity.finish();
			}
		});

		// Set padding while Checkbok flow to second row on jellybean and below
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mCheckboxDontShowAgain.setPadding((int) getResources().getDimension(R.dimen.checkbox_left_padding), mCheckboxDontShowAgain.getPaddingTop(), mCheckboxDontShowAgain.getPaddingRight(),
					mCheckboxDontShowAgain.getPaddingBottom());
		}

		boolean isDontShowAdviseChecked = Utilities.TrainingUtils.getShowWorkoutLoadAdvise(mActivity);
		// The checkbox shows the inverse of the stored show-advise flag, so a stored true leaves
		// it unchecked.
		mCheckboxDontShowAgain.setChecked(isDontShowAdviseChecked? false : true);

		mCheckboxDontShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean selected) {

				// Stores the inverse of the checked state, so checking the box stores false and
				// the two values stay opposite.
				Utilities.TrainingUtils.setShowWorkoutLoadAdvise(mActivity, !selected);

			}
		});

		mImageViewSoundControlOn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mImageViewSoundControlMute.setVisibility(View.VISIBLE);
				mImageViewSoundControlOn.setVisibility(View.GONE);
				mGraphicalEqualizer.stop();
				mMediaPlayer.setVolume(0, 0);
				mIsMute = true;
			}
		});

		mImageViewSoundControlMute.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mImageViewSoundControlMute.setVisibility(View.GONE);
				mImageViewSoundControlOn.setVisibility(View.VISIBLE);
				// The equalizer resumes only while audio is playing, so after the clip completes
				// it stays stopped.
				if(mMediaPlayer.isPlaying())
					mGraphicalEqualizer.start();
				
				mMediaPlayer.setVolume(1.0f, 1.0f);
				mIsMute = false;
			}
		});

		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Stops the animation when the clip ends, since looping is never turned on.
				mGraphicalEqualizer.stop();
			}
		});

	}

	private void playBackgroundMusic() {
		// Hyphens are removed and letters lowercased so the code matches a raw resource name; for
		// example "pt-BR" becomes "ptbr" and resolves to raw/load_ptbr.
		String language = Utilities.Language.getCurrentStoredLanguage(mActivity).replace("-", "").toLowerCase();
		String path = "android.resource://com.quabenex/raw/load_" + language;
		Uri audioPath = Uri.parse(path);

		mMediaPlayer = new MediaPlayer();
		try {
			mMediaPlayer.setDataSource(mActivity, audioPath);
		} catch (IOException ex) {
			BTLiveLog.error(ex.getMessage(), ex);
		}
		// Prepares asynchronously, and playback begins in onPrepared rather than here.
		mMediaPlayer.prepareAsync();

		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				mMediaPlayer.setVolume(1.0f, 1.0f);
				mMediaPlayer.start();

			}
		});

	}

}
