/*
 * Declares notification storage: clear, save and markAsRead return ActionBuilder, deletion returns
 * Completable, and reads return raw Single.
 */
package app.model;

import reactive.ActionBuilder;
import io.reactivex.Single;

import com.quabenex.domain.model.PushNotification;

public interface PushNotificationExecutor {

  ActionBuilder clear();

  io.reactivex.Completable deleteNotification(String id);

  ActionBuilder save(PushNotification notification);

  Single getAll();

  ActionBuilder markAsRead(String id);

  Single getUnreadCount();

  Single getById(String id);
}
