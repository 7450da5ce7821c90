package app.mapper;

import com.quabenex.domain.model.LiveClass;

import app.reminder.LiveClassReminder;

/**
 * Maps a favourite live class to the reminder the notification controller schedules; the
 * reminder's id is the class id, which also cancels it.
 */
public class ControllerConfig {

    public LiveClassReminder toReminder(LiveClass liveClass) {
        LiveClassReminder reminder = new LiveClassReminder();
        reminder.id = String.valueOf(liveClass.id);
        reminder.activity = liveClass.activity;
        reminder.teacher = liveClass.presenterName;
        reminder.startTime = liveClass.startDate;
        return reminder;
    }
}
