/*
 * Caloric week for the given dates with zero total, zero BMR and zero-filled day arrays.
 */
package com.quabenex.entity.dashboard;

public class WeekCaloricTrackError extends WeekCaloricTrack {

    public WeekCaloricTrackError(String startDate, String endDate) {
        super(startDate, endDate, 0, null, null, null, null, null, null, null, 0);
        initWeekDaysArray();
    }

}
