package com.quabenex.presentation.scene.live_class.list;

import mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contract between the screen and its presenter: the Observable getters carry user input to the
 * presenter, and the show methods take results back to the screen.
 */
interface LiveClassListView extends BaseView {

    Observable getBackClicks();
    Observable getFilterClicks();
    Observable getRefreshEvents();
    Observable getClassClicks();
    Observable getSelectedDay();

    void showLoading(Boolean loading);
    void showClasses(List models);
    void showDays(List dayItems);
    void showRoomInfo(final RoomInfo roomInfo);
}
