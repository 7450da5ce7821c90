/*
 * Shows one exercise from the current installment. The arguments carry the exercise id, sequence
 * and type. onCreateView uses the type to inflate the regular or cardio layout and binds the
 * header widgets. onViewCreated then finds the exercise and fills in the matching view. A notes
 * panel loads the saved note through TrainingManager and saves edits both locally and by sending
 * them. A call-state listener, registered in onCreateView and removed in onDestroyView, pauses a
 * prepared video when the phone rings.
 */
package com.quabenex.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.adapter.SerieAdapterCardio;
import com.quabenex.entity.Exercise;
import com.quabenex.entity.Installment;
import com.quabenex.entity.Serie;
import com.quabenex.helper.LocalyticsHelper;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.Constants;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.PicassoWrapper;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.TrainingManager;
import com.quabenex.ui.custom.BTBannerVideo;
import com.quabenex.ui.custom.BTProgressDialog;
import com.quabenex.ui.custom.BTVideoView;

import java.util.List;

/**
 * Shows a description of a selected exercise
 *
 */
public class ExerciseDetailsFragment extends Fragment {

    /**
     * Set in onAttach by casting the host, so the host must be a BaseActivity or the cast throws
     * ClassCastException.
     */
    private BaseActivity mActivity;

    /**
     * Created in onAttach. onDestroy dismisses it if it is still showing.
     */
    private BTProgressDialog mDialog;

    /**
     * Stays null until setViewForExercise finds a matching entry. If it is still null, the host
     * activity is finished.
     */
    private Exercise mExercise;

    /**
     * The exercise's own series list, not a copy, handed straight to the cardio adapter.
     */
    private List<Serie> mSerieList;

    /**
     * Read from the is_tablet boolean resource. When it is true, the activity title is left
     * unchanged.
     */
    private boolean mIsTablet;

    private BTVideoView mExerciseVideo;

    private TextView mExerciseDescription;

    private ImageView mExerciseCardioImage;
    private ImageView mExerciseCardioGradientImage;
    private View mCardioTextContainer;
    private TextView mCardioTextViewName;
    private TextView mCardioTextViewMethodName;

    /**
     * Assigned only when the argument type is "1". setupCardioView therefore relies on the
     * argument type matching the exercise's own exerciseType.
     */
    private ListView mSerieListView;

    /**
     * Built in setupCardioView. setViewForExercise refreshes an existing one before building its
     * replacement.
     */
    private SerieAdapterCardio mSerieAdapterCardio;

    /**
     * Fetched in onCreateView and used only to show or hide the keyboard for the notes field.
     */
    private InputMethodManager imm;

    /**
     * Non-null only while registered. onDestroyView clears it after unregistering, so the listener
     * is removed at most once.
     */
    private PhoneStateListener mPhoneStateListener;

    private View mMyNotesButton;
    private TextView mMyNotesTextView;
    private EditText mMyNotesEditText;
    private Button mMyNotesSaveButton;

    /**
     * Created in onCreateView. It must exist before onViewCreated, because retrieveExerciseNote
     * queries it there.
     */
    private TrainingManager mTrainingManager;

    /**
     * In the regular layout this container is part of the inflated view. In the cardio layout it
     * is a separate header that is attached to the series list later.
     */
    private RelativeLayout mRelativeLayoutSerieListHeader;

    /**
     * The keys stored here must match those read in setViewForExercise and onCreateView. For
     * example, passing ("12", "2", "1") selects the cardio layout and the entry with id "12" and
     * sequence "2".
     */
    public static ExerciseDetailsFragment newInstance(String exerciseId, String exerciseSequence, String exerciseType) {
        ExerciseDetailsFragment myFrag = new ExerciseDetailsFragment();

        Bundle args = new Bundle();
        args.putString("ExerciseId", exerciseId);
        args.putString("Sequence", exerciseSequence);
        args.putString("ExerciseType", exerciseType);
        myFrag.setArguments(args);

        return myFrag;
    }

    @Override
    public void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Runs a linear search of the current installment. An entry matches only when both id and
     * sequence equal the arguments, so ("12", "2") skips an entry ("12", "1"). The first match
     * wins.
     */
    private void setViewForExercise() {
        String exerciseId = getArguments().getString("ExerciseId");
        String exerciseSequence = getArguments().getString("Sequence");

        Installment targetInstallment = Utilities.TrainingUtils.getCurrentInstallment();

        if (targetInstallment != null) {
            for (int i = 0; i < targetInstallment.exercises.size(); i++) {
                Exercise exercise = targetInstallment.exercises.get(i);
                if (exercise.exerciseId.equals(exerciseId)
                        && exercise.sequence.equals(exerciseSequence)) {
                    mExercise = exercise;
                    break;
                }
            }

        }

        // Reached with mExercise null when there is no current installment or no entry matches.
        // The screen then closes instead of showing empty views.
        if (mExercise == null) {
            mActivity.finish();
        } else {
            mSerieList = mExercise.series;

            // Runs before the type-specific setup. It needs mExercise to be set, because it loads
            // that exercise's note.
            setupViewForNotes();

            if (!mIsTablet) {
                mActivity.setTitle(mExercise.name);
            }

            // If exerciseType is neither "0" nor "1", neither setup runs and the widgets keep
            // their inflated state.
            if (mExercise.exerciseType.equals("0"))
                // default type
                setupView();
            else if (mExercise.exerciseType.equals("1")) {
                // Refreshes an adapter left from an earlier setup before setupCardioView replaces
                // it with a new one.
                if(mSerieAdapterCardio != null)
                    mSerieAdapterCardio.notifyDataSetChanged();

                // cardio type
                setupCardioView();
            }
        }
    }

    public Exercise getExercise() {
        return mExercise;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Declares that this fragment contributes items to the options menu.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mDialog = new BTProgressDialog(activity);
        // The cast makes the BaseActivity methods available to the rest of the fragment.
        mActivity = (BaseActivity) getActivity();

        mIsTablet = getResources().getBoolean(R.bool.is_tablet);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // A missing type defaults to "0". The switch also sends any unknown value to the regular
        // layout through its default case.
        String exerciseType = getArguments().getString("ExerciseType", "0");

        mTrainingManager = new TrainingManager(mActivity.getBaseContext());

        switch (exerciseType) {
            case "0":
            default:
                view = inflater.inflate(R.layout.fragment_exercise_details_regular, container, false);
                mRelativeLayoutSerieListHeader = (RelativeLayout)view.findViewById(R.id.relative_layout_exercises_details);
                break;
            case "1":
                view = inflater.inflate(R.layout.fragment_exercise_details_cardio, container, false);
                mSerieListView = (ListView) view.findViewById(R.id.listView_exerciseSeriesList);

                // Inflated without a parent because ListView.addHeaderView in setupCardioView
                // attaches it. That is why the InflateParams lint warning is suppressed.
                mRelativeLayoutSerieListHeader = (RelativeLayout) mActivity.getLayoutInflater().inflate(R.layout.exercises_details_header, null);

                break;
        }

        // Every lookup goes through the header container, so both layouts must place these ids
        // inside it. Otherwise findViewById returns null and the setTypeface calls below throw.
        mExerciseVideo = (BTVideoView) mRelativeLayoutSerieListHeader.findViewById(R.id.videoView_Exercise);
        mExerciseDescription = (TextView) mRelativeLayoutSerieListHeader.findViewById(R.id.textView_ExerciseDescription);

        mExerciseCardioImage = (ImageView) mRelativeLayoutSerieListHeader.findViewById(R.id.imageView_Exercise_Cardio);
        mExerciseCardioGradientImage = (ImageView) mRelativeLayoutSerieListHeader.findViewById(R.id.imageView_gradient);
        mCardioTextContainer = mRelativeLayoutSerieListHeader.findViewById(R.id.layout_CardioText_Container);
        mCardioTextViewName = (TextView) mRelativeLayoutSerieListHeader.findViewById(R.id.textView_Cardio_Name);
        mCardioTextViewMethodName = (TextView) mRelativeLayoutSerieListHeader.findViewById(R.id.textView_Cardio_Method);

        mMyNotesButton = mRelativeLayoutSerieListHeader.findViewById(R.id.button_MyNotes);
        mMyNotesTextView = (TextView) mRelativeLayoutSerieListHeader.findViewById(R.id.textView_MyNotes);
        mMyNotesEditText = (EditText) mRelativeLayoutSerieListHeader.findViewById(R.id.editText_MyNotes);
        mMyNotesSaveButton = (Button) mRelativeLayoutSerieListHeader.findViewById(R.id.button_SaveMyNotes);

        mExerciseDescription.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo-Medium.ttf"));

        mCardioTextViewName.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo-Bold.ttf"));
        mCardioTextViewMethodName.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo-Bold.ttf"));

        mMyNotesTextView.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo-Medium.ttf"));
        mMyNotesEditText.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo-Medium.ttf"));
        mMyNotesSaveButton.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo-Medium.ttf"));

        // Kept for the notes panel, which shows the keyboard when the panel opens and hides it on
        // close or save.
        imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        TelephonyManager manager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // The listener holds this fragment's views and is registered with the system service. It
        // is unregistered in onDestroyView, and the try/catch absorbs failures from a released
        // video view.
        PhoneStateListener listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        try {
                            if (mExerciseVideo.isPrepared()) {
                                mExerciseVideo.pauseVideo();
                            }
                        } catch (Exception ex) {
                            BTLiveLog.error(ex.getMessage());
                        }
                        break;
                }
            }
        };

        // Registers for call-state changes only. The reference is stored so that onDestroyView can
        // unregister the same instance.
        manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        mPhoneStateListener = listener;

        // Must run after mExerciseVideo and mExerciseDescription are bound, because both listeners
        // use them.
        configureListener();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so all widgets, the input manager and mTrainingManager exist
        // before the exercise is looked up.
        setViewForExercise();
    }

    @Override
    public void onDestroyView() {
        if (mPhoneStateListener != null) {
            TelephonyManager manager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            // LISTEN_NONE stops all callbacks to this listener, so the telephony service stops
            // calling into it after the view is gone.
            manager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mPhoneStateListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Ties the description to the video. The orientation listener is enabled on play and disabled
     * on stop, so the description is hidden in landscape only while a video is playing.
     */
    private void configureListener() {
        mExerciseVideo.setOnOrientationChangeListener(new BTBannerVideo.OrientationChangeListener() {
            @Override
            public void onChangeLayout(boolean isLandscape) {
                if (isLandscape) {
                    mExerciseDescription.setVisibility(View.GONE);
                } else {
                    mExerciseDescription.setVisibility(View.VISIBLE);
                }
            }
        });

        mExerciseVideo.setVideoStatusChangeListener(new BTVideoView.VideoStatusChangeListener() {

            @Override
            public void onVideoPlay() {
                mExerciseVideo.enableOrientationListener();

                // The analytics event is sent only when the selected environment id equals "2".
                // That same id selects the mapped value passed in the custom metrics map.
                boolean isGym = "2".equals(Utilities.TrainingUtils.getSelectedEnvironment(mActivity));
                if (isGym) {
                    String environmentId = Utilities.TrainingUtils.getSelectedEnvironment(mActivity);
                    Utilities.GAUtils.sendAnalyticsDataEvent(mActivity,
                            "training pocket mode",
                            "play - exercise detail",
                            mExercise.name,
                            Utilities.GAUtils.getCustomMetricsMap(9,
                                    Constants.Environment.sEnvironmentMapping.get(environmentId))
                    );
                }
            }

            @Override
            public void onVideoCompletion() {
                // Fires once per completed playback of the preview.
                LocalyticsHelper.sendPTOPreviewViewedEvent(mExercise.exerciseId, mExercise.name, "1", true);
            }

            @Override
            public void onVideoStop() {
                mExerciseVideo.disableOrientationListener();
            }
        });
    }

    /**
     * The save button's visibility doubles as the panel's open or closed state. It starts hidden,
     * so the first click on the notes button takes the show branch.
     */
    private void setupViewForNotes() {
        retrieveExerciseNote();

        mMyNotesSaveButton.setVisibility(View.GONE);

        mMyNotesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open panel is closed. A closed panel is opened with focus and the keyboard in
                // the note field, and an analytics event is sent.
                boolean show = mMyNotesSaveButton.getVisibility() != View.VISIBLE;
                if (show) {
                    mMyNotesSaveButton.setVisibility(View.VISIBLE);
                    mMyNotesEditText.setVisibility(View.VISIBLE);
                    mMyNotesEditText.requestFocus();
                    imm.showSoftInput(mMyNotesEditText, InputMethodManager.SHOW_IMPLICIT);

                    String environmentId = Utilities.TrainingUtils.getSelectedEnvironment(mActivity);
                    Utilities.GAUtils.sendAnalyticsDataEvent(mActivity,
                        "personal trainer online",
                        "notation",
                            mExercise.name,
                        Utilities.GAUtils.getCustomMetricsMap(9,
                                Constants.Environment.sEnvironmentMapping.get(environmentId))
                    );
                } else {
                    mMyNotesSaveButton.setVisibility(View.GONE);
                    // On close, the field stays visible only if it holds text. This keeps an
                    // existing note readable while hiding an empty editor.
                    if (TextUtils.isEmpty(mMyNotesEditText.getText().toString())) {
                        mMyNotesEditText.setVisibility(View.GONE);
                    }
                    mMyNotesEditText.clearFocus();
                    // Moving focus to the header container takes it away from the note field
                    // before the keyboard is hidden.
                    mRelativeLayoutSerieListHeader.requestFocus();
                    imm.hideSoftInputFromWindow(mMyNotesEditText.getWindowToken(), 0);
                }
            }
        });
        // Tapping straight into the field also reveals the save button. The next notes-button
        // click then takes the close branch.
        mMyNotesEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mMyNotesSaveButton.setVisibility(View.VISIBLE);
                }
            }
        });

        mMyNotesSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is written back before the emptiness check below. A note of
                // only spaces therefore becomes "", is saved as empty, and the field is hidden.
                String trimText = mMyNotesEditText.getText().toString().trim();
                mMyNotesEditText.setText(trimText);
                saveNote(mExercise.exerciseId, trimText);
                imm.hideSoftInputFromWindow(mMyNotesEditText.getWindowToken(), 0);
                mMyNotesEditText.clearFocus();
                mRelativeLayoutSerieListHeader.requestFocus();
                mMyNotesSaveButton.setVisibility(View.GONE);
                if (TextUtils.isEmpty(mMyNotesEditText.getText().toString())) {
                    mMyNotesEditText.setVisibility(View.GONE);
                }
            }

            // Updates the stored note first and then sends it. Both calls pass a null listener, so
            // no success or failure comes back here.
            private void saveNote(String exerciseId, String note) {
                mTrainingManager.updateExerciseNote(null, exerciseId, note);
                mTrainingManager.sendExerciseNote(null, exerciseId, note);

                LocalyticsHelper.sendPTONoteCreatedViewedEvent(mExercise.exerciseId, mExercise.name, note, "1", true);
            }
        });
    }

    /**
     * Shows the cardio image, its gradient and the text block, and stops any prepared preview
     * video. It then fills the header and builds the series list.
     */
    private void setupCardioView() {
        mExerciseCardioImage.setVisibility(View.VISIBLE);
        mExerciseCardioGradientImage.setVisibility(View.VISIBLE);
        mCardioTextContainer.setVisibility(View.VISIBLE);
        if (mExercise != null) {
            if (mExerciseVideo.isPrepared()) {
                mExerciseVideo.stopVideo();
            }

            // Without an image preview, the cardio image keeps whatever the layout provides.
            if (mExercise.imagePreview != null) {
                PicassoWrapper.load(mActivity, mExercise.imagePreview).into(mExerciseCardioImage);
            }

            mCardioTextViewName.setText(mExercise.name);
            // Method code "P" maps to the progressive label, "I" to the far-between label and "C"
            // to the continuous label. Any other code leaves the layout's text.
            if ("P".equals(mExercise.method)) {
                mCardioTextViewMethodName.setText(getString(R.string.progressive_label));
            } else if ("I".equals(mExercise.method)) {
                mCardioTextViewMethodName.setText(getString(R.string.far_between_label));
            } else if ("C".equals(mExercise.method)) {
                mCardioTextViewMethodName.setText(getString(R.string.continuous_label));
            }

            // Falls back to the exercise name when the description is empty.
            mExerciseDescription.setText(TextUtils.isEmpty(mExercise.description) ? mExercise.name : mExercise.description);

            mSerieAdapterCardio = new SerieAdapterCardio(getActivity(), R.layout.row_serie_cardio, mSerieList);

            // The header is added before the adapter is set, because older ListView versions
            // reject addHeaderView after setAdapter.
            mSerieListView.addHeaderView(mRelativeLayoutSerieListHeader);
            mSerieListView.setAdapter(mSerieAdapterCardio);
        }
    }

    /**
     * Hides the three cardio widgets and loads the preview video. It also sets the description,
     * using an empty string when there is none.
     */
    private void setupView() {
        mExerciseVideo.enableProgressBar(false);

        mExerciseCardioImage.setVisibility(View.GONE);
        mCardioTextContainer.setVisibility(View.GONE);
        mExerciseCardioGradientImage.setVisibility(View.GONE);

        if (mExercise != null) {
            if (mExerciseVideo.isPrepared()) {
                mExerciseVideo.stopVideo();
            }
            // The video is initialised only when a local file path exists. Otherwise the video
            // view stays uninitialised and only the description is set.
            if (mExercise.videoPreview != null && mExercise.videoPreview.localPath != null) {
                mExerciseVideo.initView(mActivity, mExercise.videoPreview.localPath, mExercise.imagePreview, mExercise.audioPreview.localPath);
                mExerciseVideo.setWarningMsg(mActivity.getResources().getString(R.string.pocket_mode_preview_warning));
            }

            mExerciseDescription.setText(TextUtils.isEmpty(mExercise.description) ? "" : mExercise.description);
        }
    }

    /**
     * Loads the note for mExercise from the database. The callback shows the field for a non-empty
     * note and hides it for an empty note or an error.
     */
    private void retrieveExerciseNote() {
        OperationListener<String> mOperationListener = new OperationListener<String>() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    mMyNotesEditText.setVisibility(View.GONE);
                }
                else {
                    mMyNotesEditText.setVisibility(View.VISIBLE);

                    // The note-viewed event is sent only when a saved note exists.
                    LocalyticsHelper.sendPTONoteViewedEvent(mExercise.exerciseId, mExercise.name, "1", true);
                }
                // Runs for empty results too, so the field is cleared rather than left with old
                // text.
                mMyNotesEditText.setText(result);
            }

            @Override
            public void onProgressUpdate(int progress) {
                //NO OP.
            }

            @Override
            public void onError(OperationError error) {
                mMyNotesEditText.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                //NO OP.
            }
        };
        mTrainingManager.getExerciseNoteFromDatabase(mOperationListener, mExercise.exerciseId);
    }
}
