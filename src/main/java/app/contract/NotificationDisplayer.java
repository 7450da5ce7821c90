package app.contract;

import com.quabenex.domain.model.LiveClass;
import com.quabenex.domain.model.PushNotification;

import java.util.List;

import X5.b_2;
import X5.t_2;

/**
 * Shows and schedules the app's notifications (the device's NotificationController).
 */
public interface NotificationDisplayer {

    b_2 showTrainingProgress(boolean cancel, boolean failed, int progress, String id, int classID);

    b_2 showPushNotification(PushNotification notification);

    b_2 scheduleFirstTrainingReminder(long waitTimeMs);

    b_2 cancelLiveClassReminders();

    t_2 checkNotificationsEnabled();

    b_2 cancelAll();

    b_2 scheduleLiveClasses(List<LiveClass> liveClasses);

    b_2 showDownloadProgress(boolean cancel, boolean failed, int progress, String id, String workoutId);
}
