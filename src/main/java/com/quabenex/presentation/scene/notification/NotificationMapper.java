/*
 * Converts PushNotification entities into display models and tap events, using a Context for
 * strings and date formatting. mapAll sorts the entities and maps each one through toItem, which
 * fills a default title and a relative time label. toEvent replaces missing fields with empty
 * strings or NONE.
 */
package com.quabenex.presentation.scene.notification;

import android.content.Context;
import android.text.TextUtils;

import com.quabenex.R;
import com.annimon.stream.Stream;
import com.quabenex.domain.model.PushNotification;

import java.util.List;

import app.notification.NotificationListModel;
import app.log.DateUtils2;

public class NotificationMapper {

    private final Context context;

    public NotificationMapper(Context context) {
        this.context = context;
    }

    /**
     * Sorting on the negated time gives descending order: times 100, 300 and 200 become keys -100,
     * -300 and -200, and come out as 300, 200, 100.
     */
    public NotificationListModel mapAll(List<PushNotification> entities) {
        // Newest notifications first
        List<NotificationItem> notificationItems = Stream.of(entities)
                .sortBy(input -> -input.currentTime)
                .map(this::toItem)
                .toList();

        return new NotificationListModel(notificationItems);
    }

    private NotificationItem toItem(PushNotification entity) {
        NotificationItem notificationItem = new NotificationItem();
        notificationItem.notificationId = entity.id;
        notificationItem.title = titleOrDefault(entity.title);
        notificationItem.message = entity.message;
        notificationItem.timeLabel = formatTime(entity.currentTime);
        notificationItem.viewed = entity.isViewed;
        return notificationItem;
    }

    /**
     * Picks a label from the age in whole hours. Under 24, including any negative value, gives a
     * clock time; 24 to 47 gives the yesterday string; 48 to 191 gives a weekday name; 192 and
     * over gives a short date. For example, 30 hours gives yesterday and 100 hours gives a
     * weekday.
     */
    private String formatTime(long timeStamp) {
        final int hoursSincePost = DateUtils2.hoursSince(timeStamp);

        if (hoursSincePost < 24) {
            return DateUtils2.formatTime(timeStamp);
        } else if (hoursSincePost < 48) {
            return context.getString(R.string.notification_yesterday);
        } else if (hoursSincePost < 192) {
            return DateUtils2.formatWeekdayName(context, timeStamp);
        } else {
            return DateUtils2.formatDayMonthYearShort(context, timeStamp);
        }
    }

    private String titleOrDefault(String title) {
        return TextUtils.isEmpty(title) ? context.getString(R.string.brand_name) : title;
    }

    public NotificationEvent toEvent(PushNotification entity) {
        NotificationEvent event = new NotificationEvent();
        event.classId = TextUtils.isEmpty(entity.classId) ? "" : entity.classId;
        event.action = entity.action == null ? PushNotification.Action.NONE : entity.action;
        event.deepLink = !TextUtils.isEmpty(entity.deepLink) ? entity.deepLink : "";

        return event;
    }
}
