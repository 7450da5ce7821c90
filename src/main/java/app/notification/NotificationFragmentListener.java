package app.notification;

import com.quabenex.presentation.scene.notification.NotificationFragment;

/**
 * The notification screen's component: it fills the fragment's adapter and presenter.
 */
public interface NotificationFragmentListener {
    void attach(NotificationFragment fragment);
}
