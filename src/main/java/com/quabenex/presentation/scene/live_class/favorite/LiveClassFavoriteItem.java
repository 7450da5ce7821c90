/*
 * Holds one favorite row's display data. The constructor derives dayOfWeek from startDate, so a
 * null startDate makes construction throw.
 */
package com.quabenex.presentation.scene.live_class.favorite;

import java.util.Calendar;
import java.util.Date;

public class LiveClassFavoriteItem {

    int id;
    String activity;
    String teacherName;
    Date startDate;
    Integer duration;
    Integer dayOfWeek;
    Boolean favorite;

    public LiveClassFavoriteItem(int id, String activity, String teacherName, Date startDate, Integer duration, Boolean favorite) {
        this.id = id;
        this.activity = activity;
        this.teacherName = teacherName;
        this.startDate = startDate;
        this.duration = duration;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        // Uses the default Calendar, so the value runs from 1 (Sunday) to 7 (Saturday) in the
        // device's time zone.
        this.dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        this.favorite = favorite;
    }
}
