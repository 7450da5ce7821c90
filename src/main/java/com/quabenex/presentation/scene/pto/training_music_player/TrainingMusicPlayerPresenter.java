/*
 * Loads the playlist and the current music source through two use cases, maps the results with
 * MusicMapper and pushes them to the view. The view is touched only while it is non-null.
 */
package com.quabenex.presentation.scene.pto.training_music_player;

import com.quabenex.R;
import mvp.BasePresenter;

import app.flow.GlobalStateTask;
import app.flow.MusicSourceUseCase;

import com.quabenex.domain.model.MusicSource;

import java.util.List;

class TrainingMusicPlayerPresenter extends BasePresenter {
    private final TrainingMusicPlayerView view;
    private final MusicSourceUseCase musicSourceUseCase;
    private final GlobalStateTask globalStateTask;
    private final MusicMapper musicMapper;

    TrainingMusicPlayerPresenter(TrainingMusicPlayerView view, MusicSourceUseCase musicSourceUseCase, MusicMapper musicMapper, GlobalStateTask globalStateTask) {
        this.view = view;
        this.musicSourceUseCase = musicSourceUseCase;
        this.globalStateTask = globalStateTask;
        this.musicMapper = musicMapper;
    }

    void loadPlaylist(SourceParams params) {
        if (view != null) {
            view.showProgress();
        }

        // The subscription is added as a disposable, so the base presenter cancels it when the
        // screen goes.
        addDisposable(musicSourceUseCase.execute(musicMapper.toSourceArgs(params))
            .subscribe((list) -> {
                // Each Music in the emitted list becomes one Track in the model, so the model's
                // size matches the size of the list.
                MusicListModel model = musicMapper.toListModel((List) list);

                if (view != null) {
                    // Progress is hidden before either branch runs, so both outcomes clear it.
                    view.hideProgress();

                    // An empty list, with size 0, shows the empty-playlist message and resets the
                    // UI instead of loading; one or more tracks go to onPlaylistLoaded.
                    if (model.items.size() > 0) {
                        view.onPlaylistLoaded(model);
                    } else {
                        view.showMessage(R.string.music_player_empty_playlist);
                        view.resetUi();
                    }
                }
            }));
    }

    void loadSource() {
        // The task takes no argument; as with loadPlaylist, its subscription is kept.
        addDisposable(globalStateTask.execute(null)
            .subscribe((source) -> {
                MusicSource sourceValue = (MusicSource) source;
                if (view != null) {
                    // QUABENEX maps to the QUABENEX origin; any other source, including null,
                    // reaches the view as USER_LOCAL.
                    view.onSourceChanged(musicMapper.toSourceModel(sourceValue));
                }
            }));
    }
}
