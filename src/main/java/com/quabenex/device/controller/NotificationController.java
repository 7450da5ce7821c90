/*
 * Shows the app's notifications and schedules its reminders. Push notifications are matched by
 * action to a tap target and posted on one shared channel. Training-sync and download progress are
 * posted under ids derived from their class or workout id, so later updates and cancels reach the
 * same notification. Live-class reminders are weekly repeating alarms whose ids are saved in the
 * LiveClassCache so they can be cancelled later, and the first-training reminder is a single
 * alarm. When an alarm fires, a nested receiver builds the notification from the intent extras.
 * Most methods return a Completable whose work runs only on subscription.
 */
package com.quabenex.device.controller;

import app.contract.NotificationDisplayer;

import io.reactivex.Completable;
import io.reactivex.Single;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import app.challenge.storage.LiveClassCache;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.presenter.LocalDataPresenter;

import com.quabenex.R;
import com.annimon.stream.Stream;
import com.quabenex.domain.model.LiveClass;
import com.quabenex.domain.model.PushNotification;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.legacy.ui.PreFreeClassDetailsActivity;
import com.quabenex.presentation.scene.live_class.list.LiveClassListActivity;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.reminder.LiveClassReminder;
import app.mapper.ControllerConfig;

public class NotificationController implements NotificationDisplayer {

  private final AlarmManager alarmManager;
  private final Context context;
  /**
   * Stores the ids of scheduled live-class reminders; scheduleLiveClasses writes them and
   * cancelLiveClassReminders reads them back.
   */
  private final LiveClassCache scheduleUseCase;
  private final ControllerConfig liveClassMapper;
  private final NotificationManager notificationManager;

  /**
   * Creates the shared channel on API 26 and later, where a notification without a channel is not
   * shown; every builder in this class posts to that channel id.
   */
  NotificationController(
      Context context,
      NotificationManager notificationManager,
      ControllerConfig mapper,
      LiveClassCache scheduleUseCase) {
    this.context = context;
    this.notificationManager = notificationManager;

    this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    this.scheduleUseCase = scheduleUseCase;
    this.liveClassMapper = mapper;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

      NotificationChannel c =
          new NotificationChannel(
              "QUABENEX_GENERAL_NOTIFICATION",
              context.getString(R.string.notification_channel_name),
              NotificationManager.IMPORTANCE_DEFAULT);

      c.enableVibration(true);
      c.setVibrationPattern(new long[] {0});

      notificationManager.createNotificationChannel(c);
    }
  }

  /**
   * Opens the home screen above its parent stack. The action is set to the current time so each
   * call yields a distinct Intent; with request code 0 and FLAG_UPDATE_CURRENT, equal intents
   * would share one PendingIntent and the newest call would overwrite its extras. The trial,
   * custom-message, danIntent and badge builders below follow the same pattern.
   */
  private PendingIntent productBlockedIntent() {
    Intent intent = HomeActivity.newIntent(context);
    intent.setAction(Long.toString(System.currentTimeMillis()));

    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    stackBuilder.addNextIntentWithParentStack(intent);
    return stackBuilder.getPendingIntent(
        0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  private PendingIntent trialExpiringIntent() {
    Intent intent = HomeActivity.newIntent(context);
    intent.setAction(Long.toString(System.currentTimeMillis()));

    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    stackBuilder.addNextIntentWithParentStack(intent);
    return stackBuilder.getPendingIntent(
        0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  private PendingIntent trialExtendedIntent() {
    Intent intent = HomeActivity.newIntent(context);
    intent.setAction(Long.toString(System.currentTimeMillis()));

    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    stackBuilder.addNextIntentWithParentStack(intent);
    return stackBuilder.getPendingIntent(
        0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  /**
   * A PendingIntent is identified by the receiver, the two categories and the request code; extras
   * are not compared. FLAG_CANCEL_CURRENT drops any existing match so the new extras take effect.
   */
  private PendingIntent broadcastIntent(
      int reference, Class receiver, String category, Bundle data) {
    Intent broadcastIntent = new Intent(context, receiver);
    broadcastIntent.addCategory("android.media.action.DISPLAY_NOTIFICATION");
    broadcastIntent.addCategory(category);
    broadcastIntent.putExtras(data);

    return PendingIntent.getBroadcast(
        context,
        reference,
        broadcastIntent,
        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  /**
   * Keyed by the hash of the class id, so scheduling and cancelling the same id address the same
   * alarm.
   */
  private PendingIntent liveClassIntent(String id, Bundle data) {
    return broadcastIntent(
        id.hashCode(),
        LiveClassNotificationReceiver.class,
        "com.quabenex.LIVE_CLASS_REMINDER",
        data);
  }

  private NotificationCompat.Builder createBuilder() {
    return new NotificationCompat.Builder(context, "QUABENEX_GENERAL_NOTIFICATION");
  }

  /**
   * The PendingIntent is built when this method is called, but the alarm is set only when the
   * returned Completable is subscribed.
   */
  private Completable scheduleLiveClass(LiveClassReminder reminder) {
    Bundle data = new Bundle();
    data.putString("LIVE_CLASS_ID_EXTRA", reminder.id);
    data.putString("LIVE_CLASS_ACTIVITY_EXTRA", reminder.activity);
    data.putString("LIVE_CLASS_TEACHER_EXTRA", reminder.teacher);

    PendingIntent liveClassIntent = liveClassIntent(reminder.id, data);

    return Completable.fromAction(
        () -> {
          long reminderTimeMs;
          long repeatIntervalMs = TimeUnit.DAYS.toMillis(7);
          long now = Calendar.getInstance().getTimeInMillis();

          // now cancels out, so this is the class start minus 10 minutes.
          reminderTimeMs =
              now + (reminder.startTime.getTime() - now) - TimeUnit.MINUTES.toMillis(10);

          // Rolls a past reminder forward by whole weeks. Example: a class that started 3 days ago
          // at 10:00 gives 09:50 three days ago, and one 7-day step moves it to 09:50 four days
          // from now.
          while (reminderTimeMs < now) {
            reminderTimeMs += repeatIntervalMs;
          }

          Date next = new Date(reminderTimeMs);
          Log.d("LiveClassNotification", "Scheduling " + reminder.activity + " for " + next);

          // Repeats weekly from that first time and wakes the device; setting it again with an
          // equal PendingIntent replaces the earlier alarm.
          alarmManager.setRepeating(
              AlarmManager.RTC_WAKEUP, reminderTimeMs, repeatIntervalMs, liveClassIntent);
        });
  }

  /**
   * Uses the big-text style so long messages expand, and auto-cancels on tap. notification.tag
   * serves as the id, so a later push with the same tag replaces this one.
   */
  private void showNotification(PushNotification notification, PendingIntent intent) {
    NotificationCompat.Builder builder =
        this.createBuilder()
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(notification.title)
            .setStyle(
                new NotificationCompat.BigTextStyle()
                    .bigText(notification.message))
            .setContentText(notification.message) // Replaced by BigText
            .setTicker(context.getString(R.string.push_ticker))
            .setContentIntent(intent)
            .setAutoCancel(true);

    builder.setColor(ContextCompat.getColor(context, R.color.notification_accent));

    notificationManager.notify(notification.tag, builder.build());
  }

  /**
   * Only the getProducts endpoint gets a target; any other endpoint returns null, and the
   * notification is then posted with no tap action.
   */
  private PendingIntent apiCallIntent(PushNotification notification) {

    Intent intent = HomeActivity.newIntent(context);
    intent.setAction(Long.toString(System.currentTimeMillis()));

    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    // Unlike the other builders, this adds the home intent without its parent stack.
    stackBuilder.addNextIntent(intent);

    switch (notification.endPoint) {
      case "getProducts":
        // Starts the product fetch as a side effect of building the intent. The intent is returned
        // without waiting for the fetch, and only a successful result triggers upgradeToPremium.
        LocalDataPresenter presenter = new LocalDataPresenter(context);
        presenter.fetchByFlag(
            false,
            new LoadCallback<List>() {

              @Override
              public void onProgress(int progress) {}

              @Override
              public void onSuccess(List response) {
                upgradeToPremium(response);
              }

              @Override
              public void onCancel() {}

              @Override
              public void onError(ErrorResponse error) {}
            });
        return stackBuilder.getPendingIntent(
            0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

      default:
        return null;
    }
  }

  /**
   * Ignores the fetched list and broadcasts only the upgrade action, with no component or extras.
   */
  private void upgradeToPremium(List response) {
    Intent intent = new Intent();
    intent.setAction("UPGRADE_USER_TO_PREMIUM");
    context.sendBroadcast(intent);
  }

  private PendingIntent customMessageIntent() {
    Intent intent = HomeActivity.newIntent(context);
    intent.setAction(Long.toString(System.currentTimeMillis()));

    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    stackBuilder.addNextIntentWithParentStack(intent);
    return stackBuilder.getPendingIntent(
        0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  private PendingIntent danIntent() {
    Intent intent = HomeActivity.newIntent(context);
    intent.setAction(Long.toString(System.currentTimeMillis()));

    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    stackBuilder.addNextIntentWithParentStack(intent);

    return stackBuilder.getPendingIntent(
        0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  private PendingIntent badgeIntent() {
    Intent intent = HomeActivity.newIntent(context);
    intent.setAction(Long.toString(System.currentTimeMillis()));

    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    stackBuilder.addNextIntentWithParentStack(intent);
    return stackBuilder.getPendingIntent(
        0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  /**
   * An empty or null classId opens the home screen; otherwise the class-details screen opens with
   * that id in the class_information_id extra.
   */
  private PendingIntent newReplyIntent(PushNotification notification) {
    Intent intent;
    if (TextUtils.isEmpty(notification.classId)) {
      intent = HomeActivity.newIntent(context);
    } else {
      intent = new Intent(context, PreFreeClassDetailsActivity.class);
      intent.putExtra("class_information_id", notification.classId);
    }

    intent.setAction(Long.toString(System.currentTimeMillis()));

    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    stackBuilder.addNextIntentWithParentStack(intent);
    return stackBuilder.getPendingIntent(
        0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  /**
   * Clears activities above an existing training summary and reuses it if it is on top; the
   * referrer extra marks the notification as the entry point.
   */
  private PendingIntent trainingReadyIntent() {
    Intent intent = TrainingSummaryActivity.createIntent(context);
    intent.setAction(Long.toString(System.currentTimeMillis()));
    intent.setFlags(
        Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_SINGLE_TOP
            | Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("referrer", "notification_training_ready");

    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    stackBuilder.addNextIntentWithParentStack(intent);
    return stackBuilder.getPendingIntent(
        0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  /**
   * Builds the same training-summary intent as trainingReadyIntent, with the same referrer value.
   */
  private PendingIntent paymentFailedIntent() {
    Intent intent = TrainingSummaryActivity.createIntent(context);
    intent.setAction(Long.toString(System.currentTimeMillis()));
    intent.setFlags(
        Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_SINGLE_TOP
            | Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("referrer", "notification_training_ready");

    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    stackBuilder.addNextIntentWithParentStack(intent);
    return stackBuilder.getPendingIntent(
        0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  /**
   * Uses classID + 1 as the notification id for posting and for cancelling, so every update for a
   * class replaces the same notification.
   */
  @Override
  public Completable showTrainingProgress(
      boolean cancel, boolean failed, int progress, String id, int classID) {

    return Completable.fromAction(
        () -> {
          // Cancelling removes the notification and posts nothing.
          if (cancel) {
            notificationManager.cancel(classID + 1);
            return;
          }

          NotificationCompat.Builder builder = createBuilder();
          String title;
          String text;

          // failed takes priority over progress, and 100 means done. Any other value shows a
          // determinate bar: 40 draws 40 of 100.
          if (failed) {

            title = context.getString(R.string.progress_failed_title);
            text = String.format(context.getString(R.string.training_sync_failed_text), id);

          } else if (progress == 100) {

            title = String.format(context.getString(R.string.training_sync_done_title), id);
            text = context.getString(R.string.training_sync_done_text);

          } else {

            title = String.format(context.getString(R.string.training_sync_progress_title), id);
            text = String.format(context.getString(R.string.training_sync_progress_text), progress);
            builder.setProgress(100, progress, false);
          }

          Intent intent = TrainingSummaryActivity.createIntent(context);
          intent.setFlags(
              Intent.FLAG_ACTIVITY_CLEAR_TOP
                  | Intent.FLAG_ACTIVITY_SINGLE_TOP);

          // Request code 0 with no update flag, so all progress notifications share one
          // PendingIntent to the training summary.
          PendingIntent pendingIntent =
              PendingIntent.getActivity(
                  context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
          builder.setContentIntent(pendingIntent);

          builder.setContentTitle(title).setContentText(text);
          builder.setSmallIcon(R.drawable.ic_notification);

          // Updates after the first alert stay silent.
          builder.setOnlyAlertOnce(true);
          Notification notification = builder.build();

          // Only finished or failed notifications disappear when tapped.
          if (failed || progress == 100) {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
          }
          notificationManager.notify(classID + 1, notification);
        });
  }

  @Override
  public Completable showPushNotification(PushNotification notification) {
    return Completable.fromAction(
        () -> {
          // A null action posts nothing, and an action with no case below is ignored as well.
          PushNotification.Action action = notification.action;


          if (null == action) {
            return;
          }
          final PendingIntent pendingIntent;
          switch (action) {
            case NEW_BADGE:
              pendingIntent = badgeIntent();
              break;
            case NEW_DAN:
              pendingIntent = danIntent();
              break;
            case CUSTOM_MESSAGE:
              pendingIntent = customMessageIntent();
              break;
            case ACTION_CALL_API:
              pendingIntent = apiCallIntent(notification);
              break;
            case NEW_REPLY:
              pendingIntent = newReplyIntent(notification);
              break;
            case NEW_TRAINING:
              pendingIntent = trainingReadyIntent();
              break;
            case PRODUCT_BLOCKED:
              pendingIntent = productBlockedIntent();
              break;
            case TRIAL_EXPIRING:
              pendingIntent = trialExpiringIntent();
              break;
            case NEW_TRIAL_EXTENDED:
              pendingIntent = trialExtendedIntent();
              break;
            case PAYMENT_FAILED:
              pendingIntent = paymentFailedIntent();
              break;
            default:
              return;
          }

          // pendingIntent is null when apiCallIntent finds no matching endpoint.
          this.showNotification(notification, pendingIntent);
        });
  }

  /**
   * Times are read when this method is called, not when the Completable runs. Example: a
   * waitTimeMs of 20 seconds is raised to one minute from now, while 2 hours stays 2 hours from
   * now.
   */
  @Override
  public Completable scheduleFirstTrainingReminder(long waitTimeMs) {

    long minimumReminderTime =
        Calendar.getInstance().getTimeInMillis() + TimeUnit.MINUTES.toMillis(1);

    // waitTimeMs is the time left until the chosen moment (ElapsedTimeUseCase), so it counts from now.
    long reminderTime = Math.max(Calendar.getInstance().getTimeInMillis() + waitTimeMs, minimumReminderTime);
    Bundle bundle = new Bundle();
    bundle.putString("MESSAGE_TYPE_EXTRA", "FIRST_TRAINING_MESSAGE");
    // Fixed request code 2, so each call targets the same alarm; the receiver also posts its
    // notification under id 2.
    PendingIntent pendingIntent =
        broadcastIntent(2, SimpleNotificationReceiver.class, "com.quabenex.SIMPLE_RECEIVER_REMINDER", bundle);

    return Completable.fromAction(() -> alarmManager.set(AlarmManager.RTC_WAKEUP, reminderTime, pendingIntent));
  }

  /**
   * Loads the saved ids and cancels each weekly alarm with an empty-extras intent, which still
   * matches because extras are not compared. Any failure, including a failed load, completes
   * silently.
   */
  @Override
  public Completable cancelLiveClassReminders() {
    return scheduleUseCase
        .loadIds()
        .flatMapCompletable(
            ids -> {
              return Completable.fromAction(
                  () -> {
                    for (String id : ids) {
                      Log.d("LiveClassNotification", "Canceling: " + id);

                      Bundle data = new Bundle();
                      PendingIntent liveClassIntent = liveClassIntent(id, data);
                      alarmManager.cancel(liveClassIntent);
                    }
                  });
            })
        .onErrorComplete();
  }

  /**
   * Notification permission state is read when this method is called, not on subscription.
   */
  @Override
  public Single checkNotificationsEnabled() {
    boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
    return Single.just(enabled);
  }

  /**
   * Removes every notification this app has posted, progress notifications included.
   */
  @Override
  public Completable cancelAll() {
    return Completable.fromAction(notificationManager::cancelAll);
  }

  /**
   * Maps each class to a reminder twice, once for the ids and once for the alarms. The ids are
   * saved first; if saving fails, the error is logged and nothing is scheduled, but the chain
   * still completes. Otherwise the alarms are set one after another, and a failure there also
   * completes silently.
   */
  @Override
  public Completable scheduleLiveClasses(List<LiveClass> liveClasses) {

    Log.d("LiveClassNotification", "Scheduling...");

    Stream<LiveClassReminder> reminders =
        Stream.of(liveClasses).map(liveClassMapper::toReminder);

    Stream<String> ids = Stream.of(liveClasses).map(liveClassMapper::toReminder).map(reminder -> reminder.id);

    return scheduleUseCase
        .saveIds(ids.toList())
        .doOnError(
            failure -> {
              Log.e(
                  "LiveClassNotification",
                  "error inserting notifications",
                  (Throwable) failure);
            })
        .andThen(
            Completable.concat(
                reminders.map(this::scheduleLiveClass).toList()))
        .onErrorComplete();
  }

  /**
   * Posts under workoutId.hashCode() + 1, so updates and cancels for one workout share an id; a
   * null workoutId throws inside the action and the Completable errors.
   */
  @Override
  public Completable showDownloadProgress(boolean cancel, boolean failed, int progress, String id, String workoutId) {
    return Completable.fromAction(
        () -> {
          if (cancel) {
            notificationManager.cancel(workoutId.hashCode() + 1);
            return;
          }

          NotificationCompat.Builder builder =
              new NotificationCompat.Builder(context, "QUABENEX_GENERAL_NOTIFICATION");

          String title;
          String text;

          if (failed) {

            title = context.getString(R.string.progress_failed_title);
            text =
                String.format(
                    "Houve um erro no download do %1$s, tente novamente", id);

          } else {
            if (progress == 100) {

              title = "Oba!";
              text = String.format("Download do %1$s concluído", id);

            } else {

              title = String.format("Fazendo download do %1$s", id);
              text = "";

              // The bar is indeterminate, so the progress value sets no visible level.
              builder.setProgress(100, progress, true);
            }
          }

          builder.setContentTitle(title).setContentText(text);
          builder.setSmallIcon(R.drawable.ic_notification);

          final Notification notification = builder.build();

          // While in progress, the notification survives clear-all; only finished or failed ones
          // carry the auto-cancel flag.
          if (failed || progress == 100) {
            notification.flags =
                notification.flags | Notification.FLAG_AUTO_CANCEL;
          } else {
            notification.flags =
                notification.flags | Notification.FLAG_NO_CLEAR;
          }

          notificationManager.notify(workoutId.hashCode() + 1, notification);
        });
  }

  /**
   * Fires for each weekly live-class alarm and rebuilds the reminder from the intent extras.
   */
  public static class LiveClassNotificationReceiver extends BroadcastReceiver {

    private void showLiveClassNotification(Context context, LiveClassReminder lc) {

      NotificationManager notificationManager =
          (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

      Intent intent = new Intent(context, LiveClassListActivity.class);

      TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
      stackBuilder.addNextIntentWithParentStack(intent);

      PendingIntent pendingIntent =
          stackBuilder.getPendingIntent(
              0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

      Notification notification =
          new NotificationCompat.Builder(context, "QUABENEX_GENERAL_NOTIFICATION")
              .setSmallIcon(R.drawable.ic_notification)
              .setContentTitle(context.getString(R.string.live_class_reminder_title))
              .setContentText(
                  context.getString(R.string.live_class_reminder_text, lc.activity, lc.teacher))
              .setColor(ContextCompat.getColor(context, R.color.notification_accent))
              .setAutoCancel(false)
              .setContentIntent(pendingIntent)
              .build();

      // Setting this flag after build makes the notification auto-cancel despite
      // setAutoCancel(false) on the builder.
      notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;

      Log.d("LiveClassNotification", "Displaying: " + lc.activity);

      // The tag is the class id and the id is its hash, so each week's reminder for one class
      // replaces the previous week's.
      notificationManager.notify(lc.id, lc.id.hashCode(), notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

      Log.d("LiveClassNotification", "Event received");
      if (context == null) {
        Log.w("LiveClassNotification", "No context");
        return;
      }

      // Intents without a class id extra are dropped.
      if (!intent.hasExtra("LIVE_CLASS_ID_EXTRA")) {
        Log.w("LiveClassNotification", "No match");
        return;
      }

      LiveClassReminder lc = new LiveClassReminder();
      lc.startTime = new Date();
      lc.id = intent.getStringExtra("LIVE_CLASS_ID_EXTRA");
      lc.activity = intent.getStringExtra("LIVE_CLASS_ACTIVITY_EXTRA");
      lc.teacher = intent.getStringExtra("LIVE_CLASS_TEACHER_EXTRA");

      showLiveClassNotification(context, lc);
    }
  }

  /**
   * Fires for the first-training alarm. Only FIRST_TRAINING_MESSAGE is shown; other message types
   * are ignored.
   */
  public static class SimpleNotificationReceiver extends BroadcastReceiver {

    private void showSimpleNotification(Context context, String title, String message) {
      NotificationManager notificationManager =
          (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

      // Tapping opens the training summary over its parent stack.
      Intent intent = new Intent(context, TrainingSummaryActivity.class);

      TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
      stackBuilder.addNextIntentWithParentStack(intent);

      PendingIntent pendingIntent =
          stackBuilder.getPendingIntent(
              0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

      final Notification notification =
          new NotificationCompat.Builder(context, "QUABENEX_GENERAL_NOTIFICATION")
              .setSmallIcon(R.drawable.ic_notification)
              .setContentTitle(title)
              .setContentText(message)
              .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
              .setColor(ContextCompat.getColor(context, R.color.notification_accent))
              .setAutoCancel(false)
              .setContentIntent(pendingIntent)
              .build();

      notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;

      // Fixed id 2, so a second firing replaces the earlier notification.
      notificationManager.notify(2, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      Log.d("SimpleTextNotification", "Event received");
      if (context == null) {
        Log.w("SimpleTextNotification", "No context");
        return;
      }

      if (!intent.hasExtra("MESSAGE_TYPE_EXTRA")) {
        Log.w("SimpleTextNotification", "No match");
        return;
      }

      // First training message is scheduled...start message
      if (intent.getStringExtra("MESSAGE_TYPE_EXTRA").equals("FIRST_TRAINING_MESSAGE")) {
        showSimpleNotification(
            context,
            context.getString(R.string.first_training_reminder_title),
            context.getString(R.string.first_training_reminder_text));
      }
    }
  }
}
