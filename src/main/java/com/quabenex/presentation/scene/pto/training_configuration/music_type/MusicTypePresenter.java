/*
 * Connects the music-type screen to its two tasks: loading reads the current music source and
 * shows it as the selected row, and selecting sends the chosen type to the source task.
 */
package com.quabenex.presentation.scene.pto.training_configuration.music_type;

import app.flow.GlobalStateTask;
import app.flow.MusicSourceMatchUseCase;

import mvp.BasePresenter;

@SuppressWarnings("ConstantConditions")
class MusicTypePresenter extends BasePresenter {

    private final MusicTypeView view;
    private final GlobalStateTask useCase;
    private final MusicSourceMatchUseCase sourceUseCase;
    private final MusicTypeMapper mapper;

    MusicTypePresenter(MusicTypeView view, GlobalStateTask task, MusicSourceMatchUseCase sourceUseCase, MusicTypeMapper mapper) {
        this.view = view;
        this.useCase = task;
        this.sourceUseCase = sourceUseCase;
        this.mapper = mapper;
    }

    /**
     * Each emitted state is mapped to an item and shown, so any later emission moves the highlight
     * again.
     */
    void loadMusicSources() {
        addDisposable(useCase
                .build(null)
                .subscribe(state -> {
                    MusicTypeItem mapped = mapper.toItem(state);
                    view.showSelectedType(mapped);
                }));
    }

    /**
     * Emissions are ignored; the fragment highlights the new row itself right after calling this.
     */
    void selectSource(MusicType source) {
        addDisposable(sourceUseCase
                .build(mapper.toSourceParam(source))
                .subscribe());
    }
}
