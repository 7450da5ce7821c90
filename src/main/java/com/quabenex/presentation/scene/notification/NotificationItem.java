/*
 * Display data for one list row, filled by NotificationMapper.toItem.
 */
package com.quabenex.presentation.scene.notification;

public class NotificationItem {
    String notificationId;

    String message;
    String title;
    String timeLabel;

    boolean viewed;
}
