/*
 * Shows a program's title and cover, with play and share buttons visible only when the mapped
 * state has a video or a share link. onCreateView builds a TrainingProgramDetailPresenter from the
 * app component's executors and repositories, passing this fragment as its DetailView. It then
 * pushes the program id from the arguments into the finish stream. The presenter answers through
 * showContent and showProgramDetail, and it is disposed together with the fragment.
 */
package com.quabenex.presentation.scene.training_program.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment;

import app.di.AppComponent;
import app.log.PicassoHelper;
import app.navigation.ActivityNavigator;
import app.training.ProgramTitleFactory;
import app.training.ProgramUpdateFactory;

import errors.ErrorMapper;

import io.reactivex.Observable;

import trainingprogram.detail.DetailView;
import trainingprogram.detail.TrainingProgramDetailPresenter;

import com.jakewharton.rxrelay2.PublishRelay;

/**
 * The head of a training program's detail screen: its title and cover, with the cover video and the
 * share link when the program has them. The program is loaded once the view exists.
 */
public class TrainingProgramDetailFragment extends BaseFragment implements DetailView {

    /**
     * PublishRelay keeps no value, so only observers already subscribed when an id is accepted
     * receive it.
     */
    private final PublishRelay<String> finishRelay = PublishRelay.create();
    private final PublishRelay<String> loadRelay = PublishRelay.create();

    private View content;
    private ImageView coverImageView;
    private TextView titleTextView;
    private View playButton;
    private View shareButton;

    TrainingProgramDetailPresenter presenter;

    public static TrainingProgramDetailFragment newInstance(Bundle args) {
        TrainingProgramDetailFragment fragment = new TrainingProgramDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_training_program_detail, container, false);
        content = view.findViewById(R.id.program_detail_content);
        coverImageView = view.findViewById(R.id.program_detail_cover);
        titleTextView = view.findViewById(R.id.program_detail_title);
        playButton = view.findViewById(R.id.program_detail_play);
        shareButton = view.findViewById(R.id.program_detail_share);

        AppComponent app = getAppComponent();
        presenter = new TrainingProgramDetailPresenter(new ProgramDetailMapper(getContext()),
                ProgramUpdateFactory.create(app.threadExecutor(), app.postExecutionThread(), app.trainingContentRepo()),
                ProgramTitleFactory.create(app.threadExecutor(), app.postExecutionThread(), app.trainingContentRepo(), app.guestAuthRepo()),
                this, new ErrorMapper(getContext()));

        // A missing argument bundle or id yields an empty string, which is still emitted.
        String programId = getArguments() != null ? getArguments().getString(TrainingProgramDetailActivity.EXTRA_TRAINING_PROGRAM_ID, "") : "";
        finishRelay.accept(programId);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null only when the view was never created, since onCreateView assigns it.
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public Observable<String> getFinishStream() {
        return finishRelay;
    }

    @Override
    public Observable<String> getLoadStream() {
        return loadRelay;
    }

    @Override
    public void showContent() {
        content.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgramDetail(DetailUpdate detail) {
        DetailState state = detail.state;
        // A null state leaves every view unchanged, including the buttons' visibility and
        // listeners.
        if (state == null) {
            return;
        }
        titleTextView.setText(state.programId);
        // The is_tablet resource chooses between the tablet and phone images; when the chosen one
        // is null the cover keeps whatever it showed before.
        String cover = getResources().getBoolean(R.bool.is_tablet) ? state.tabletImage : state.phoneImage;
        if (cover != null) {
            PicassoHelper.fromUrl(cover).fit().centerCrop().into(coverImageView);
        }
        // Listeners are set even when a button is hidden; they read the state captured for this
        // update, so a later update replaces them.
        playButton.setVisibility(state.hasVideo ? View.VISIBLE : View.GONE);
        playButton.setOnClickListener(v -> ActivityNavigator.openVideoPlayer(getContext(), state.videoUrl));
        shareButton.setVisibility(state.hasShareLink ? View.VISIBLE : View.GONE);
        shareButton.setOnClickListener(v -> ActivityNavigator.shareText(getContext(), state.shareLink));
    }
}
