package app.data;

import storage.PushApi;
import app.model.PushNotificationExecutor;

import io.reactivex.Completable;
import io.reactivex.Single;

import com.quabenex.domain.model.PushNotification;

/**
 * Passes every call straight to PushApi with no mapping, caching or error handling, so errors and
 * empty results reach the caller as PushApi emits them.
 */
public class PushNotificationRepository implements PushNotificationExecutor {
   private final PushApi pushApi;

   public PushNotificationRepository(PushApi pushApi) {
      this.pushApi = pushApi;
   }

   @Override
   public Completable getPushNotifications() {
      return this.pushApi.getPushNotifications();
   }

   @Override
   public Completable sendPushNotification(PushNotification notification) {
      return this.pushApi.sendPushNotification(notification);
   }

   @Override
   public Single getNotificationSettings() {
      return this.pushApi.getNotificationSettings();
   }

   @Override
   public Completable deleteNotification(String id) {
      return this.pushApi.deleteNotification(id);
   }

   @Override
   public Single getUnreadCount() {
      return this.pushApi.getUnreadCount();
   }

   @Override
   public Single markNotificationRead(String id) {
      return this.pushApi.markNotificationRead(id);
   }
}
