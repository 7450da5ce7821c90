/*
 * Keeps push notifications in an in-memory list, newest at index 0, behind deferred Rx Singles and
 * Completables that touch the list only when subscribed. Each access to the list holds the
 * instance's lock. getAll returns a copy of the list, though its elements are the held objects.
 * Saving or deleting drops every held entry whose non-null id equals the given one.
 */
package storage;

import com.quabenex.domain.model.PushNotification;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * The received push notifications that the notification list shows, newest first, kept for the
 * app's process; saving one with an id already held replaces it.
 */
public class PushApi {
    private final List<PushNotification> notifications = new ArrayList<>();

    public Completable clear() {
        return Completable.fromAction(() -> { synchronized (this) { notifications.clear(); } });
    }

    public Completable save(PushNotification notification) {
        return Completable.fromAction(() -> {
            synchronized (this) {
                // Removing first keeps one entry per id. For example, with [b, a] held, saving a
                // newer a gives [b] and then [a, b].
                remove(notification.id);
                notifications.add(0, notification);
            }
        });
    }

    public Single<List<PushNotification>> getAll() {
        return Single.fromCallable(() -> { synchronized (this) { return new ArrayList<>(notifications); } });
    }

    public Completable deleteNotification(String id) {
        return Completable.fromAction(() -> { synchronized (this) { remove(id); } });
    }

    public Single<Integer> getUnreadCount() {
        return Single.fromCallable(() -> {
            synchronized (this) {
                int unread = 0;
                for (PushNotification notification : notifications) if (!notification.isViewed) unread++;
                return unread;
            }
        });
    }

    public Completable markAsRead(String id) {
        // The flag is set on the held object itself, so later reads see the notification as read.
        // An unknown id fails with getById's NoSuchElementException.
        return getById(id).flatMapCompletable(notification -> Completable.fromAction(() -> notification.isViewed = true));
    }

    /** Fails with NoSuchElementException when no notification has that id. */
    public Single<PushNotification> getById(String id) {
        return Single.fromCallable(() -> {
            synchronized (this) {
                for (PushNotification notification : notifications) {
                    if (notification.id != null && notification.id.equals(id)) return notification;
                }
                throw new NoSuchElementException(id);
            }
        });
    }

    private void remove(String id) {
        // Walking backwards lets remove(i) drop a match without skipping the element that shifts
        // into slot i. Entries with a null id never match.
        for (int i = notifications.size() - 1; i >= 0; i--) {
            if (notifications.get(i).id != null && notifications.get(i).id.equals(id)) notifications.remove(i);
        }
    }
}
