package com.quabenex.domain.model;

import java.util.Calendar;
import java.util.Date;

/**
 * A live class: its activity, presenter, start and length, and the video room it runs in.
 */
public class LiveClass {
    public int id;
    public String activity;
    public int duration;
    public String presenterName;
    public Date startDate;
    public String roomId;
    public String roomPassword;
    public String roomUrl;
    public boolean isFavorite;

    /**
     * The days of the week, in the order of Calendar's DAY_OF_WEEK; the backend numbers them the
     * same way (1 Sunday ... 7 Saturday).
     */
    public enum WeekDay {
        SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY;

        public static WeekDay fromBackendId(int id) {
            return values()[(id - 1 + 7) % 7];
        }

        public static WeekDay fromDate(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return fromBackendId(calendar.get(Calendar.DAY_OF_WEEK));
        }
    }
}
