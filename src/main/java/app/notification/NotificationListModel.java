package app.notification;

import com.quabenex.presentation.scene.notification.NotificationItem;

import java.util.List;

/**
 * The rows of the notification list, newest first, as the mapper built them.
 */
public class NotificationListModel {
    public final List<NotificationItem> notifications;

    public NotificationListModel(List<NotificationItem> notifications) {
        this.notifications = notifications;
    }
}
