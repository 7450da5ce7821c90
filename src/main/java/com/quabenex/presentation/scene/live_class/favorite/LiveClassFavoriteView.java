/*
 * The contract the presenter relies on: two input streams, for reload requests and item events,
 * plus methods that show results, loading and errors.
 */
package com.quabenex.presentation.scene.live_class.favorite;

import io.reactivex.Observable;

import errors.ErrorDisplayBuilder;
import mvp.BaseView;

import java.util.List;

interface LiveClassFavoriteView extends BaseView {

    void showLiveClasses(List liveClasses);

    void showLoading();

    void hideLoading();

    void showError(ErrorDisplayBuilder error);

    Observable getEventStream();
    Observable getItemEvents();

}
