/*
 * Holds one week of time figures for a dashboard chart as seven per-day arrays, Monday to Sunday,
 * each with three slots for group class, training program and personal trainer. The list
 * constructor reads each day's time track through dayInfoArray, which returns the day array and
 * adds its three values to the week total kept by BaseWeekChart. Instances cross Android component
 * boundaries as Parcelables, with writeToParcel and the Parcel constructor sharing one field
 * order.
 */
package com.quabenex.entity.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WeekTimeTrack extends BaseWeekChart implements Parcelable {

    /**
     * Generate a time track on a given week.
     */
    public WeekTimeTrack(
            String startDate,
            String endDate,
            int weekTotal,
            int[] mondayArray,
            int[] tuesdayArray,
            int[] wednesdayArray,
            int[] thursdayArray,
            int[] fridayArray,
            int[] saturdayArray,
            int[] sundayArray,
            int bmr) {
        // Stores the arrays and total as passed, without recomputing the total from them.
        super(startDate, endDate, weekTotal);
        this.mondayArray = mondayArray;
        this.tuesdayArray = tuesdayArray;
        this.wednesdayArray = wednesdayArray;
        this.thursdayArray = thursdayArray;
        this.fridayArray = fridayArray;
        this.saturdayArray = saturdayArray;
        this.sundayArray = sundayArray;
    }

    public WeekTimeTrack(String startDate,
                         String endDate,
                         List<DashboardInfoTrack> dashboardInfoTrackList) {
        // The total starts at 0 and grows with each dayInfoArray call; the list needs at least
        // seven entries, Monday at index 0 through Sunday at 6.
        super(startDate, endDate, 0);

        mondayArray = dayInfoArray(dashboardInfoTrackList.get(0));
        tuesdayArray = dayInfoArray(dashboardInfoTrackList.get(1));
        wednesdayArray = dayInfoArray(dashboardInfoTrackList.get(2));
        thursdayArray = dayInfoArray(dashboardInfoTrackList.get(3));
        fridayArray = dayInfoArray(dashboardInfoTrackList.get(4));
        saturdayArray = dayInfoArray(dashboardInfoTrackList.get(5));
        sundayArray = dayInfoArray(dashboardInfoTrackList.get(6));
    }

    private int[] dayInfoArray(DashboardInfoTrack dashboardInfoTrack) {
        int[] ret = {
                dashboardInfoTrack.getTimeTrack().getGroupClass(),
                dashboardInfoTrack.getTimeTrack().getTrainingProgram(),
                dashboardInfoTrack.getTimeTrack().getPersonalTrainer()
        };

        // For a day with 30, 0 and 45 the array is {30, 0, 45} and the week total rises by 75.
        setWeekTotal(getWeekTotal() + ((ret[0] + ret[1] + ret[2])));

        return ret;
    }

    /**
     * Totals one slot over the week; index 2 with Friday {0, 0, 60}, Sunday {0, 0, 30} and the
     * other days zero yields 90, and indices beyond 2 throw.
     */
    public int sumOfWeekBySubType(int subTypeIndex) {
        return mondayArray[subTypeIndex] + tuesdayArray[subTypeIndex] +
                wednesdayArray[subTypeIndex] + thursdayArray[subTypeIndex] +
                fridayArray[subTypeIndex] + saturdayArray[subTypeIndex] +
                sundayArray[subTypeIndex];
    }

    private int[] mondayArray;
    private int[] tuesdayArray;
    private int[] wednesdayArray;
    private int[] thursdayArray;
    private int[] fridayArray;
    private int[] saturdayArray;
    private int[] sundayArray;

    private WeekTimeTrack(Parcel from) {
        // Field order matches writeToParcel: start date, end date, total, then the Monday to
        // Sunday arrays.
        super(from.readString(), from.readString(), from.readInt());

        // readIntArray copies into an already allocated array whose length must match the written
        // length, hence the zeroed three-slot arrays.
        initWeekDaysArray();

        from.readIntArray(this.mondayArray);
        from.readIntArray(this.tuesdayArray);
        from.readIntArray(this.wednesdayArray);
        from.readIntArray(this.thursdayArray);
        from.readIntArray(this.fridayArray);
        from.readIntArray(this.saturdayArray);
        from.readIntArray(this.sundayArray);
    }

    /**
     * Hands out the stored array, not a copy.
     */
    public int[] getMondayArray() {
        return mondayArray;
    }

    public int[] getTuesdayArray() {
        return tuesdayArray;
    }

    public int[] getWednesdayArray() {
        return wednesdayArray;
    }

    public int[] getThursdayArray() {
        return thursdayArray;
    }

    public int[] getFridayArray() {
        return fridayArray;
    }

    public int[] getSaturdayArray() {
        return saturdayArray;
    }

    public int[] getSundayArray() {
        return sundayArray;
    }

    protected void initWeekDaysArray() {
        mondayArray = initZeroArray();
        tuesdayArray = initZeroArray();
        wednesdayArray = initZeroArray();
        thursdayArray = initZeroArray();
        fridayArray = initZeroArray();
        saturdayArray = initZeroArray();
        sundayArray = initZeroArray();
    }

    protected int[] initZeroArray() {
        int[] zeroArray = new int[3]; // one slot per subtype (group class, training program, personal trainer)
        for (int i = 0; i < zeroArray.length; i++) {
            zeroArray[i] = 0;
        }
        return zeroArray;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getStartDate());
        dest.writeString(getEndDate());
        dest.writeInt(getWeekTotal());

        dest.writeIntArray(this.mondayArray);
        dest.writeIntArray(this.tuesdayArray);
        dest.writeIntArray(this.wednesdayArray);
        dest.writeIntArray(this.thursdayArray);
        dest.writeIntArray(this.fridayArray);
        dest.writeIntArray(this.saturdayArray);
        dest.writeIntArray(this.sundayArray);
    }

    /**
     * Android rebuilds instances through this static CREATOR, which calls the private Parcel
     * constructor.
     */
    public static final Creator<WeekTimeTrack> CREATOR = new Creator<WeekTimeTrack>() {
        @Override
        public WeekTimeTrack createFromParcel(Parcel in) {
            return new WeekTimeTrack(in);
        }

        @Override
        public WeekTimeTrack[] newArray(int size) {
            return new WeekTimeTrack[size];
        }
    };

}
