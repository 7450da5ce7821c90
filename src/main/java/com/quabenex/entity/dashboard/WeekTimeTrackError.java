/*
 * Time week for the given dates with zero total and zero-filled day arrays.
 */
package com.quabenex.entity.dashboard;

public class WeekTimeTrackError extends WeekTimeTrack {

    public WeekTimeTrackError(String startDate, String endDate) {
        super(startDate, endDate, 0, null, null, null, null, null, null, null, 0);
        initWeekDaysArray();
    }

}
