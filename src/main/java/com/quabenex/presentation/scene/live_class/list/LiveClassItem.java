/*
 * Holds one live class row for the list: the class's data, its weekday, and room access details
 * grouped in a RoomInfo.
 */
package com.quabenex.presentation.scene.live_class.list;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class LiveClassItem {

    int id;
    String title;
    String presenterName;
    Date startDate;
    Integer duration;
    /**
     * Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday, taken from startDate in the
     * device's default time zone.
     */
    Integer dayOfWeek;
    Boolean favorite;
    RoomInfo room;

    public LiveClassItem(int id,
                         String title,
                         String presenterName,
                         Date startDate,
                         Integer duration,
                         Boolean isFavorite,
                         String roomId,
                         String roomPassword,
                         String roomUrl) {

        this.id = id;
        this.title = title;
        this.presenterName = presenterName;
        this.startDate = startDate;
        this.duration = duration;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        this.dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        this.favorite = isFavorite;
        room = new RoomInfo(roomId, roomPassword, roomUrl);
    }

    /**
     * Minutes since start are truncated toward zero. For a 60 minute class the window is diff from
     * -1 up to 53, which means from just under two minutes before the start until the 54 minute
     * mark.
     */
    public Boolean isJoinable() {
        final Date now = new Date();
        final long diffInMs = now.getTime() - startDate.getTime();
        final long diff = TimeUnit.MILLISECONDS.toMinutes(diffInMs);
        return diff >= -1 && diff < (duration * 0.9f);
    }
}
