/*
 * Declares notification actions as RxJava Completables, plus an untyped Single that answers
 * whether notifications are enabled; nothing runs until a caller subscribes.
 */
package app.contract;

import com.quabenex.domain.model.LiveClass;
import com.quabenex.domain.model.PushNotification;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Shows and schedules the app's notifications (the device's NotificationController).
 */
public interface NotificationDisplayer {

    /**
     * Progress notifications take cancel and failed flags together with the progress value and
     * ids.
     */
    Completable showTrainingProgress(boolean cancel, boolean failed, int progress, String id, int classID);

    Completable showPushNotification(PushNotification notification);

    Completable scheduleFirstTrainingReminder(long waitTimeMs);

    Completable cancelLiveClassReminders();

    Single checkNotificationsEnabled();

    Completable cancelAll();

    Completable scheduleLiveClasses(List<LiveClass> liveClasses);

    Completable showDownloadProgress(boolean cancel, boolean failed, int progress, String id, String workoutId);
}
