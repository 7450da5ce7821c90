/*
 * Shows one exercise in one of two layouts, chosen by its exerciseType: "0" gives a video preview
 * with a separate audio track and a play button, and "1" gives a cardio image, a method label and
 * a list of series sized to fit all rows. onCreateView binds the views, registers a call-state
 * listener and runs setupView once; setExercise must come after it, because it reloads the note,
 * resets the audio player and rebuilds the chosen layout. The video and the MediaPlayer are always
 * started and paused together, and mPlaybackState is shared by the play button, completion, touch,
 * incoming calls and onPause. Notes are read from TrainingManager's database and saved and sent
 * when the save button is pressed.
 */
package com.quabenex.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.quabenex.R;
import com.quabenex.adapter.SerieAdapterCardio;
import com.quabenex.entity.Exercise;
import com.quabenex.entity.Serie;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.Constants;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.PicassoWrapper;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.TrainingManager;
import com.quabenex.legacy.ui.VideoPlayerFragment.PlaybackState;
import com.quabenex.ui.custom.BTProgressDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class ExerciseDetailsFragmentTablet extends Fragment {

  /**
   * Stored in onAttach and used as the context for analytics, toasts, Picasso and the environment
   * lookup.
   */
  private Activity mActivity;

  /**
   * Obtained in onCreateView and used only to show or hide the keyboard for the note editor.
   */
  private InputMethodManager imm;

  private Exercise mExercise;
  private TrainingManager mTrainingManager;
  private View mView;
  private TextView mMyNotesTextView;
  private TextView mExerciseDescription;
  private EditText mMyNotesEditText;
  private Button mMyNotesSaveButton;
  private ImageView mExerciseCardioImage;
  private ImageView mExerciseCardioGradientImage;
  private View mCardioTextContainer;
  private TextView mCardioTextViewName;
  private TextView mCardioTextViewMethodName;
  private View mMyNotesButton;
  private VideoView mExerciseVideo;
  /**
   * The current exercise's series, which setupCardioView passes to a new cardio adapter.
   */
  private List<Serie> mSerieList;
  private BTProgressDialog mDialog;
  private ListView mSerieListView;
  private SerieAdapterCardio mSerieAdapterCardio;
  private ImageButton mPlayButton;
  /**
   * IDLE means nothing is loaded, so the next play runs prepareVideo; PAUSED resumes the video and
   * audio where they stopped; PLAYING hides the play button.
   */
  private PlaybackState mPlaybackState = PlaybackState.IDLE;
  /**
   * Replaced by a new instance on each setupView call and released in onDestroy.
   */
  private MediaPlayer mExerciseAudioPlayer;
  /**
   * Set once prepareVideo has tried to give the player a data source, so resetExerciseAudioPlayer
   * resets only a player that has been used.
   */
  private boolean mExerciseAudioPrepared;
  private TextView mTextViewWarning;
  private PhoneStateListener mPhoneStateListener;

  @Override
  public void onDestroy() {
    // The dialog was built against the activity in onAttach, so it is closed here if it is still
    // on screen.
    if (mDialog != null && mDialog.isShowing()) {
      mDialog.dismiss();
    }
    mExerciseAudioPlayer.release();
    mExerciseAudioPlayer = null;
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    // Unregisters the listener added in onCreateView, so telephony events stop reaching a fragment
    // whose views are gone.
    if (mPhoneStateListener != null) {
      TelephonyManager telephonyManager = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE));
      telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
      mPhoneStateListener = null;
    }
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pausing keeps the PAUSED state, so a later play resumes both players instead of preparing
    // them again.
    if (mPlaybackState == PlaybackState.PLAYING) {
      pauseVideo();
    }
  }

  /**
   * Views must already be bound by onCreateView. A type other than "0" or "1" updates the note and
   * audio but leaves the previous layout in place.
   */
  public void setExercise(Exercise exercise) {
    mTextViewWarning.setVisibility(View.VISIBLE);
    mExercise = exercise;
    mSerieList = mExercise.series;
    resetExerciseAudioPlayer();
    setupViewForNotes();

    if (mExercise.exerciseType.equals("0")) {
      // The title is set only when the is_tablet resource is false.
      if (!getResources().getBoolean(R.bool.is_tablet)) {
        getActivity().setTitle(mExercise.name);
      }
      setupView();
    } else if (mExercise.exerciseType.equals("1")) {
      // The old adapter is refreshed here, but setupCardioView builds a new adapter for the new
      // series list anyway.
      if (mSerieAdapterCardio != null) {
        mSerieAdapterCardio.notifyDataSetChanged();
      }
      if (!getResources().getBoolean(R.bool.is_tablet)) {
        getActivity().setTitle(getString(R.string.cardio_label));
      }
      setupCardioView();
    }
  }

  public Exercise getExercise() {
    return mExercise;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Lets this fragment take part in the host's options menu.
    setHasOptionsMenu(true);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.mActivity = activity;
    this.mDialog = new BTProgressDialog(activity);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    mView =
        inflater.inflate(R.layout.fragment_exercise_details, container, false);

    // Shared by note loading, saving and sending.
    mTrainingManager = new TrainingManager(mActivity.getBaseContext());

    mMyNotesButton = mView.findViewById(R.id.button_MyNotes);
    mMyNotesTextView = (TextView) mView.findViewById(R.id.textView_MyNotes);
    mMyNotesEditText = (EditText) mView.findViewById(R.id.editText_MyNotes);
    mMyNotesSaveButton =
        (Button) mView.findViewById(R.id.button_SaveMyNotes);
    mExerciseVideo = (VideoView) mView.findViewById(R.id.videoView_Exercise);
    mExerciseDescription =
        (TextView) mView.findViewById(R.id.textView_ExerciseDescription);
    mSerieListView =
        (ListView) mView.findViewById(R.id.listView_exerciseSeriesList);
    mPlayButton =
        (ImageButton) mView.findViewById(R.id.imageButton_playButton);
    mExerciseCardioImage = (ImageView) mView.findViewById(R.id.imageView_Exercise_Cardio);

    mExerciseCardioGradientImage = (ImageView) mView.findViewById(R.id.imageView_gradient);

    mCardioTextContainer = mView.findViewById(R.id.layout_CardioText_Container);
    mCardioTextViewName = (TextView) mView.findViewById(R.id.textView_Cardio_Name);
    mCardioTextViewMethodName = (TextView) mView.findViewById(R.id.textView_Cardio_Method);

    mTextViewWarning = (TextView) mView.findViewById(R.id.textView_preview_warning);

    //Changing typefaces
    mMyNotesTextView.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo-Medium.ttf"));
    mExerciseDescription.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo-Medium.ttf"));
    mCardioTextViewName.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo-Bold.ttf"));
    mCardioTextViewMethodName.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo-Bold.ttf"));
    mTextViewWarning.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo-LightIt.ttf"));
    mMyNotesEditText.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo-Medium.ttf"));

    imm = (InputMethodManager) getActivity().getSystemService(
        Context.INPUT_METHOD_SERVICE);

    //Pause the Video when the device receives a call
    TelephonyManager telephonyManager = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE));
    mPhoneStateListener = new PhoneStateListener() {
      @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
          // Only RINGING is handled; any failure while pausing is logged rather than thrown out of
          // the telephony callback.
          case TelephonyManager.CALL_STATE_RINGING:
            //Incoming call: pause the video
            try {
              if (mPlaybackState == PlaybackState.PLAYING) {
                pauseVideo();
              }
            } catch (Exception ex) {
              BTLiveLog.error(ex.getMessage());
            }
            break;
        }
    }

    };
    // Stays registered until onDestroyView unregisters it.
    telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

    // If no exercise has been set yet, this only switches to the video layout and creates the
    // audio player.
    setupView();

    return mView;

  }

  // -------------------------------------------------------------------------
  // Setup Views.
  // -------------------------------------------------------------------------

  private void setupViewForNotes() {
    // Fills the editor and sets whether it is shown from the stored note before the listeners are
    // attached.
    retrieveExerciseNote();
    mMyNotesEditText.clearFocus();
    mMyNotesSaveButton.setVisibility(View.GONE);

    // The notes button toggles: while the save button shows, it closes the editor (hiding it if
    // empty) and the keyboard; otherwise it opens the editor, shows the keyboard and sends an
    // analytics event with the mapped environment.
    mMyNotesButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        if (mMyNotesSaveButton.getVisibility() == View.VISIBLE) {
          mMyNotesSaveButton.setVisibility(View.GONE);
          if (TextUtils.isEmpty(mMyNotesEditText.getText().toString()))
              mMyNotesEditText.setVisibility(View.GONE);
          mMyNotesEditText.clearFocus();
          imm.hideSoftInputFromWindow(mMyNotesEditText.getWindowToken(), 0);
        } else {
          mMyNotesSaveButton.setVisibility(View.VISIBLE);
          mMyNotesEditText.setVisibility(View.VISIBLE);
          mMyNotesEditText.requestFocus();
          imm.showSoftInput(mMyNotesEditText, InputMethodManager.SHOW_IMPLICIT);
            String environmentId = Utilities.TrainingUtils.getSelectedEnvironment(mActivity);
            Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "personal trainer online", "notation", mExercise.name,
                    Utilities.GAUtils.getCustomMetricsMap(9, Constants.Environment.sEnvironmentMapping.get(environmentId)));
        }
      }
    });
    // Gaining focus shows the save button; losing focus does not hide it.
    mMyNotesEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          mMyNotesSaveButton.setVisibility(View.VISIBLE);
        }
      }
    });
    mMyNotesSaveButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        mMyNotesEditText.clearFocus();
        mMyNotesSaveButton.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mMyNotesEditText.getText().toString()))
            mMyNotesEditText.setVisibility(View.GONE);
        imm.hideSoftInputFromWindow(mMyNotesEditText.getWindowToken(), 0);
        // The text is saved even when empty, which stores an empty note.
        SaveNote(mExercise.exerciseId, mMyNotesEditText.getText().toString());
      }

      // The second parameter carries the note text. Both calls pass a null listener, so their
      // results are not observed here: the note is updated locally, then sent.
      private void SaveNote(String idExercise, String idExerciseNote) {
        mTrainingManager.updateExerciseNote(null, idExercise, idExerciseNote);
        mTrainingManager.sendExerciseNote(null, idExercise, idExerciseNote);
      }
    });
  }

  private void retrieveExerciseNote() {
    // A non-empty note shows the editor with its text, an empty one hides it, and an error also
    // hides it.
    OperationListener<String> mOperationListener = new OperationListener<String>() {
      public void onSuccess(String result) {
        mMyNotesEditText.setVisibility((TextUtils.isEmpty(result) ? View.GONE:View.VISIBLE));
        mMyNotesEditText.setText(result);
      }

      public void onProgressUpdate(int progress) {

      }

      public void onError(OperationError error) {
        mMyNotesEditText.setVisibility(View.GONE);
      }

      public void onCancel() {

      }
    };
    mTrainingManager.getExerciseNoteFromDatabase(mOperationListener, mExercise.exerciseId);

  }

  /**
   * Hides the video, the play button and the warning, then shows the image, the gradient, the
   * cardio text and the series list.
   */
  private void setupCardioView() {

      mExerciseVideo.setVisibility(View.GONE);
    mPlayButton.setVisibility(View.GONE);
      mTextViewWarning.setVisibility(View.INVISIBLE);
      mSerieListView.setVisibility(View.VISIBLE);

    mExerciseCardioImage.setVisibility(View.VISIBLE);
    mExerciseCardioGradientImage.setVisibility(View.VISIBLE);
    mCardioTextContainer.setVisibility(View.VISIBLE);

    if (mExercise != null) {
      if (mExercise.imagePreview != null) {
        PicassoWrapper.load(mActivity, mExercise.imagePreview).into(mExerciseCardioImage);
      }
      mCardioTextViewName.setText(mExercise.name);

      if ("P".equals(mExercise.method)) {
        mCardioTextViewMethodName.setText(getString(R.string.progressive_label));
      } else if ("I".equals(mExercise.method)) {
        mCardioTextViewMethodName.setText(getString(R.string.far_between_label));
      } else if ("C".equals(mExercise.method)) {
        mCardioTextViewMethodName.setText(getString(R.string.continuous_label));
      }

      // Falls back to the exercise name when there is no description.
      mExerciseDescription.setText(TextUtils.isEmpty(mExercise.description) ? mExercise.name : mExercise.description);
      mSerieAdapterCardio = new SerieAdapterCardio(getActivity(),
              R.layout.row_serie_cardio, mSerieList);
      mSerieListView.setAdapter(mSerieAdapterCardio);
      // Must run after setAdapter, because it reads the rows from the list's adapter.
      calculeHeightListView();
    }
  }

  private void setupView() {
    mExerciseCardioImage.setVisibility(View.GONE);
    mCardioTextContainer.setVisibility(View.GONE);
    mSerieListView.setVisibility(View.GONE);
    mExerciseVideo.setVisibility(View.VISIBLE);
    mPlayButton.setVisibility(View.VISIBLE);

    // A new player replaces the old one, which is released first, on every call.
    if (mExerciseAudioPlayer != null) {
      mExerciseAudioPlayer.release();
    }
    mExerciseAudioPlayer = new MediaPlayer();
    // If a video is still running, it is stopped and the audio prepared flag is cleared.
    if (mExerciseVideo.isPlaying()) {
        mExerciseVideo.stopPlayback();
        resetExerciseAudioPlayer();
    }

    if (mExercise != null) {
      // The play button is wired only when the video has a local path; otherwise it is hidden.
      if (mExercise.videoPreview != null && mExercise.videoPreview.localPath != null) {

          mPlayButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {

                  if (mTextViewWarning.getVisibility() == View.VISIBLE) {
                      mTextViewWarning.setVisibility(View.INVISIBLE);
                  }

                  // Pressing play starts from IDLE or PAUSED and pauses from PLAYING; the first
                  // press also hides the preview warning.
                  if (mPlaybackState == PlaybackState.PAUSED || mPlaybackState == PlaybackState.IDLE) {
                      playVideo();
                  } else if (mPlaybackState == PlaybackState.PLAYING) {
                      pauseVideo();
                  }
              }
          });

          // Switching exercise while playing or paused drops back to IDLE, so the next press
          // prepares the new media.
          if ((mPlaybackState == PlaybackState.PAUSED || mPlaybackState == PlaybackState.PLAYING) && mExerciseAudioPlayer != null) {
              mExerciseAudioPlayer.reset();
              mPlaybackState = PlaybackState.IDLE;
          }
      } else {
        mPlayButton.setVisibility(View.GONE);
      }

      // Unlike the cardio layout, an empty description shows nothing here rather than the name.
      mExerciseDescription.setText(TextUtils.isEmpty(mExercise.description) ? "" : mExercise.description);

    loadPreviewImage();
    }
  }

  /**
   * Starts the video from its local path at once, then gives the audio path to the player and
   * prepares it in the background, so the audio begins in onPrepared, possibly after the video. On
   * failure it shows a toast, logs and returns before the completion and touch listeners are set.
   */
  public void prepareVideo() {

      if (mExercise.videoPreview != null && mExercise.videoPreview.localPath != null) {
      mExerciseVideo.setBackgroundColor(getResources().getColor(R.color.black));
      resetExerciseAudioPlayer();
      mExerciseVideo.setVideoURI(Uri.parse(

              mExercise.videoPreview.localPath));
      mExerciseVideo.start();

          try {

              // The flag is set before setDataSource, so a later reset still happens even if
              // setting the source fails.
              mExerciseAudioPrepared = true;
              // playVideo sets PLAYING right after this method returns.
              mPlaybackState = PlaybackState.PAUSED;
              mExerciseAudioPlayer.setDataSource(mExercise.audioPreview.localPath);
              mExerciseAudioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                  public void onPrepared(MediaPlayer mp) {
                      mp.start();
                  }
              });
              mExerciseAudioPlayer.prepareAsync();
          } catch (Exception e) {
              Utilities.showToast(getString(R.string.serie_feedback_error_playing_video), mActivity);
              BTLiveLog.error("Error trying to set source for serie audio.", e);
              return;
          }
      }
      // When the video ends, the state returns to IDLE, the preview image comes back and the play
      // button is shown again, so the next press prepares from the start.
      mExerciseVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer mp) {
              mPlaybackState = PlaybackState.IDLE;
              loadPreviewImage();
              updatePlayButton(mPlaybackState);
          }
      });

      // Any touch on the video pauses it; returning false lets the touch event pass on to the
      // view.
      mExerciseVideo.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
              pauseVideo();
              return false;
          }
      });

  }

  /**
   * MediaPlayer accepts a new data source only after reset, so a used player is reset here before
   * prepareVideo sets the next source.
   */
  private void resetExerciseAudioPlayer() {
      if (mExerciseAudioPrepared) {
          mExerciseAudioPlayer.reset();
      }
    mExerciseAudioPrepared = false;
  }

  /**
   * The preview bitmap is drawn as the video's background; with no image URL the background is
   * plain black.
   */
  private void loadPreviewImage() {
    if (!TextUtils.isEmpty(mExercise.imagePreview)) {
        PicassoWrapper.load(mActivity, mExercise.imagePreview).into(mPicassoTarget);
    } else {
        mExerciseVideo.setBackgroundResource(R.color.black);
    }
  }

  /**
   * Kept in a field so the Picasso target stays reachable while the image loads.
   */
  private Target mPicassoTarget = new Target() {
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
      // Skipped while the video plays, so it does not cover the frames, and skipped once the
      // fragment is detached, since getResources needs an attached fragment.
      if (!mExerciseVideo.isPlaying() && isAdded()) {
        mExerciseVideo.setBackground(new BitmapDrawable(getResources(), bitmap));
      }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) { }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) { }
  };

  /**
   * From IDLE it prepares the media; from PAUSED it resumes both players. The background turns
   * transparent so the video shows over the preview, and the analytics event is sent only for
   * environment "2".
   */
  private void playVideo() {
    if (!mExerciseVideo.isPlaying()) {
        if (mPlaybackState == PlaybackState.IDLE) {
            prepareVideo();
        } else {
            mExerciseVideo.start();
            mExerciseAudioPlayer.start();
        }
        mExerciseVideo.setBackgroundColor(getResources().getColor(R.color.transparent_color));
        mPlaybackState = PlaybackState.PLAYING;
        updatePlayButton(mPlaybackState);
        boolean isGym = "2".equals(Utilities.TrainingUtils.getSelectedEnvironment(mActivity));

        if(isGym) {
            String environmentId = Utilities.TrainingUtils.getSelectedEnvironment(mActivity);
            Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "training pocket mode", "play - exercise detail", mExercise.name,
                    Utilities.GAUtils.getCustomMetricsMap(9, Constants.Environment.sEnvironmentMapping.get(environmentId)));
        }
    }
  }

  /**
   * Called from the play button, a touch on the video, an incoming call and onPause; the audio is
   * paused with the video to keep them aligned.
   */
  private void pauseVideo() {
    mExerciseVideo.pause();
      mExerciseAudioPlayer.pause();
    mPlaybackState = PlaybackState.PAUSED;
    updatePlayButton(mPlaybackState);
  }

  /**
   * The button is hidden only while playing; PAUSED and IDLE show it.
   */
  private void updatePlayButton(PlaybackState state) {

    switch (state) {
      case PLAYING:
        mPlayButton.setVisibility(View.GONE);
        break;
      case PAUSED:
      case IDLE:
        mPlayButton.setVisibility(View.VISIBLE);
        break;
    }
  }

  // Sizes the list so that all its rows are shown without scrolling
  private void calculeHeightListView() {
    // Each row is measured unconstrained (a measure spec of 0 is UNSPECIFIED) and the heights are
    // summed, plus one divider between each pair of rows: for example, 3 rows of 60px with 2px
    // dividers give 180 + 2 × 2 = 184px.
    int totalHeight = 0;
    ListAdapter adp = mSerieListView.getAdapter();
    int lenght = adp.getCount();
    for (int i = 0; i < lenght; i++) {
      View listItem = adp.getView(i, null, mSerieListView);
      listItem.measure(0, 0);
      totalHeight += listItem.getMeasuredHeight();
    }
    ViewGroup.LayoutParams params = mSerieListView.getLayoutParams();
    params.height =
        totalHeight + (mSerieListView.getDividerHeight() * (adp.getCount() - 1));
    mSerieListView.setLayoutParams(params);
    mSerieListView.requestLayout();
  }
}
