/*
 * Action data for one notification tap, filled by NotificationMapper.toEvent and read by
 * onNotificationAction.
 */
package com.quabenex.presentation.scene.notification;

import com.quabenex.domain.model.PushNotification;

public class NotificationEvent {
    String classId;
    PushNotification.Action action;
    String deepLink;

    NotificationEvent() {}
}
