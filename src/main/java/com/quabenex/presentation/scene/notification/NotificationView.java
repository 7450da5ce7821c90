/*
 * Contract the presenter receives from the module: the Observable methods expose input streams,
 * and the others let it show data, navigate, ask for delete confirmation or request a refresh.
 */
package com.quabenex.presentation.scene.notification;

import mvp.BaseView;

import io.reactivex.Observable;

import app.notification.NotificationListModel;

public interface NotificationView extends BaseView {
    void onNotificationAction(NotificationEvent event);

    void refresh();

    void showNotifications(NotificationListModel sections);

    Observable activityEvents();

    Observable swipeEvents();

    void confirmDelete(String id);

    Observable deleteEvents();

    Observable refreshEvents();

    Observable tapEvents();
}
