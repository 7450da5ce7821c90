package com.quabenex.presentation.scene.live_class.favorite;

import X5.o_2;

import errors.ErrorDisplayBuilder;
import mvp.BaseView;

import java.util.List;

/**
 * Contract between the presenter and the favorites screen: the presenter shows results and listens
 * to the two input streams.
 */
interface LiveClassFavoriteView extends BaseView {

    /**
     * Receives LiveClassFavoriteItem objects already mapped for display.
     */
    void showLiveClasses(List liveClasses);

    void showLoading();

    void hideLoading();

    void showError(ErrorDisplayBuilder error);

    o_2 getEventStream();
    o_2 getItemEvents();

}
