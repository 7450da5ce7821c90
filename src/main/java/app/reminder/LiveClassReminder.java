package app.reminder;

import java.util.Date;

/**
 * A live class the user is reminded of ten minutes before it starts, every week.
 */
public class LiveClassReminder {
    public String id;

    public String activity;

    public String teacher;

    public Date startTime;
}
