/*
 * Screen that plays one training program step. When the view is created, it builds a component,
 * injects a presenter that subscribes to eventRelay, and then emits the selection read from its
 * arguments. The presenter later calls displayVideo, which stores the VideoData that
 * createMediaInfo and showFreeClassPrompt read afterwards. The presenter is disposed in onDestroy.
 */
package app.training2;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils.RateDialogHelper;
import com.quabenex.presentation.common.ui.VideoPlayerView;
import com.quabenex.presentation.common.ui.execution_video_player.BaseExecutionFragment;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import component.api.ComponentProvider;

import io.reactivex.Observable;
import com.jakewharton.rxrelay2.PublishRelay;

public class TrainingExecutionFragment extends BaseExecutionFragment implements TrainingView, ComponentProvider {
    String trainingProgramId;
    String stepId;
    /**
     * PublishRelay does not replay, so the presenter must subscribe before a StepSelection is
     * accepted; otherwise that event is lost.
     */
    protected final PublishRelay eventRelay = PublishRelay.create();
    TrainingPresenter presenter;
    /**
     * Stays null until displayVideo runs.
     */
    VideoData videoData;

    public static TrainingExecutionFragment newInstance(Bundle bundle) {
        TrainingExecutionFragment fragment = new TrainingExecutionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MediaInfo createMediaInfo() {
        MediaMetadata mediaMetadata = new MediaMetadata(1);
        // Keys are the Cast SDK title and subtitle metadata key strings.
        mediaMetadata.putString("com.google.android.gms.cast.metadata.TITLE", videoData.title);
        mediaMetadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", "");
        // The mapped thumbnail is added first, then the mapped cover.
        mediaMetadata.addImage(new WebImage(Uri.parse(videoData.imageUrl)));
        mediaMetadata.addImage(new WebImage(Uri.parse(videoData.thumbnailUrl)));

        // The cast content id is the step's own video URI, not the possibly overridden playback
        // URL.
        return new MediaInfo.Builder(videoData.contentId)
                .setStreamType(1)
                .setContentType("video/mp4")
                .setMetadata(mediaMetadata)
                .build();
    }

    @Override
    public TrainingComponent getComponent() {
        // Each call builds a new component with a module that wraps this fragment as the view.
        return DaggerTrainingComponent.builder()
                .setDependencies(getAppComponent())
                .setModule(new TrainingModule(this, getContext()))
                .build();
    }

    @Override
    public void onTrainingFinished() {
        finishActivity();
    }

    @Override
    public void displayVideo(VideoData videoData) {
        FirebaseCrashlytics.getInstance().log("TrainingProgramExecution calling displayVideo");
        // The video is handed to the base class first; the data is kept for later casting and
        // prompts.
        super.displayVideo(videoData.title, "", true, 0, 1, false, null,
                new VideoPlayerView.VideoSource(videoData.videoUrl, ""), true, true);
        this.videoData = videoData;
    }

    @Override
    public Observable getEventObservable() {
        return eventRelay;
    }

    @Override
    public void showFreeClassPrompt() {
        // Counts only free-class steps.
        if(videoData.isFreeClass) {
            RateDialogHelper.incrementFreeClassCount(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_execution, container, false);
        ButterKnife.bind(this, view);

        // Injection comes before the selection is emitted, so the presenter's subscription is
        // already live.
        getComponent().inject(this);
        // Missing arguments or keys give empty ids rather than null.
        trainingProgramId = getArguments() == null ? "" : getArguments().getString("TRAINING_PROGRAM_ID_KEY", "");
        stepId = getArguments() == null ? "" : getArguments().getString("TRAINING_PROGRAM_STEP_ID_KEY", "");
        eventRelay.accept(new StepSelection(trainingProgramId, stepId));
        requestCode = 2525;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is null if injection never took place.
        if(presenter != null)
            presenter.dispose();
    }
}
