package com.quabenex.presentation.scene.notification;

import mvp.BaseView;

import X5.o_2;

import app.notification.NotificationListModel;

/**
 * Contract between the fragment and the presenter: render methods plus event streams the presenter
 * subscribes to.
 */
public interface NotificationView extends BaseView {
    void onNotificationAction(NotificationEvent event);

    void refresh();

    void showNotifications(NotificationListModel sections);

    o_2 activityEvents();

    o_2 swipeEvents();

    /**
     * Only records the id and opens the sheet; deletion is emitted later through deleteEvents.
     */
    void confirmDelete(String id);

    o_2 deleteEvents();

    o_2 refreshEvents();

    o_2 tapEvents();
}
