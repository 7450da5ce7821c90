/*
 * Implements PushNotificationExecutor by handing every call to one PushApi. The clear, save and
 * markAsRead methods wrap the api's result in ActionBuilder.from. The getAll, getUnreadCount,
 * getById and deleteNotification methods return the api's Single or Completable unchanged.
 */
package app.data;

import storage.PushApi;
import app.model.PushNotificationExecutor;
import reactive.ActionBuilder;

import io.reactivex.Completable;
import io.reactivex.Single;

import com.quabenex.domain.model.PushNotification;

public class PushNotificationRepository implements PushNotificationExecutor {
   /**
    * The only collaborator. Every method delegates to it, and the class keeps no other state.
    */
   private final PushApi pushApi;

   public PushNotificationRepository(PushApi pushApi) {
      this.pushApi = pushApi;
   }

   @Override
   public ActionBuilder clear() {
      return ActionBuilder.from(this.pushApi.clear());
   }

   @Override
   public ActionBuilder save(PushNotification notification) {
      return ActionBuilder.from(this.pushApi.save(notification));
   }

   @Override
   public Single getAll() {
      return this.pushApi.getAll();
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
   public ActionBuilder markAsRead(String id) {
      return ActionBuilder.from(this.pushApi.markAsRead(id));
   }

   @Override
   public Single getById(String id) {
      return this.pushApi.getById(id);
   }
}
