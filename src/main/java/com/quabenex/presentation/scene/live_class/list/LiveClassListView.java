package com.quabenex.presentation.scene.live_class.list;

import mvp.BaseView;

import X5.o_2;

import java.util.List;

/**
 * Screen contract the presenter drives: getters expose user events, show methods render state.
 */
interface LiveClassListView extends BaseView {

    o_2 getBackClicks();
    o_2 getFilterClicks();
    o_2 getRefreshEvents();
    o_2 getClassClicks();
    o_2 getSelectedDay();

    void showLoading(Boolean loading);
    void showClasses(List models);
    void showDays(List dayItems);
    void showRoomInfo(final RoomInfo roomInfo);
}
