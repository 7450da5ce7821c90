/*
 * Holds one week of calorie figures for a dashboard chart: seven per-day arrays, Monday to Sunday,
 * each with three slots for group class, training program and personal trainer, plus a BMR value.
 * The list constructor pulls each day's caloric track through dayInfoArray, which both builds the
 * day array and adds its three values to the week total kept by BaseWeekChart. The object travels
 * between Android components as a Parcelable, and writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.quabenex.entity.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WeekCaloricTrack extends BaseWeekChart implements Parcelable {

    public static final String KEY_BMR = "bmr";

    /**
     * Takes the total and day arrays as given; the arrays are stored, not summed, so weekTotal is
     * whatever the caller passes.
     */
    public WeekCaloricTrack(String startDate,
                            String endDate,
                            int weekTotal,
                            int[] mondayArray,
                            int[] tuesdayArray,
                            int[] wednesdayArray,
                            int[] thursdayArray,
                            int[] fridayArray,
                            int[] saturdayArray,
                            int[] sundayArray,
                            double bmr) {
        super(startDate, endDate, weekTotal);
        this.mondayArray = mondayArray;
        this.tuesdayArray = tuesdayArray;
        this.wednesdayArray = wednesdayArray;
        this.thursdayArray = thursdayArray;
        this.fridayArray = fridayArray;
        this.saturdayArray = saturdayArray;
        this.sundayArray = sundayArray;
        this.bmr = bmr;
    }

    /**
     * @param startDate,              week start.
     * @param endDate,                week end.
     * @param dashboardInfoTrackList, list of 7 days.
     */
    public WeekCaloricTrack(String startDate,
                            String endDate,
                            List<DashboardInfoTrack> dashboardInfoTrackList,
                            double bmr) {
        // Starts the total at 0 because each dayInfoArray call below adds that day's sum to it;
        // the list must hold at least seven days, index 0 being Monday and 6 Sunday.
        super(startDate, endDate, 0);

        mondayArray = dayInfoArray(dashboardInfoTrackList.get(0));
        tuesdayArray = dayInfoArray(dashboardInfoTrackList.get(1));
        wednesdayArray = dayInfoArray(dashboardInfoTrackList.get(2));
        thursdayArray = dayInfoArray(dashboardInfoTrackList.get(3));
        fridayArray = dayInfoArray(dashboardInfoTrackList.get(4));
        saturdayArray = dayInfoArray(dashboardInfoTrackList.get(5));
        sundayArray = dayInfoArray(dashboardInfoTrackList.get(6));

        this.bmr = bmr;
    }

    /**
     * Calculates day array based on caloricTrack.
     *
     * @return day array.
     */
    private int[] dayInfoArray(DashboardInfoTrack dashboardInfoTrack) {
        int[] ret = {
                dashboardInfoTrack.getCaloricTrack().getGroupClass(),
                dashboardInfoTrack.getCaloricTrack().getTrainingProgram(),
                dashboardInfoTrack.getCaloricTrack().getPersonalTrainer()
        };

        // Side effect on the week total: a day of 100, 50 and 0 returns {100, 50, 0} and raises
        // the total by 150.
        setWeekTotal(getWeekTotal() + (ret[0] + ret[1] + ret[2]));

        return ret;
    }

    /**
     * Adds one slot across all seven days, 0 to 2 being the valid indices; with Monday {10, 20,
     * 30}, Tuesday {5, 0, 0} and the other days zero, index 0 gives 15.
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
    /**
     * Carried through the parcel but not part of the week total.
     */
    private double bmr;

    /**
     * Generates a WeekCaloricTrack from a Parcel.
     *
     * @param from parcel.
     */
    private WeekCaloricTrack(Parcel from) {
        // Reads in exactly the order writeToParcel writes: start date, end date, total, the seven
        // day arrays, then BMR.
        super(from.readString(), from.readString(), from.readInt());

        // Parcel.readIntArray fills an existing array and throws if its length differs from the
        // written one, so the three-slot arrays must exist first.
        initWeekDaysArray();

        from.readIntArray(this.mondayArray);
        from.readIntArray(this.tuesdayArray);
        from.readIntArray(this.wednesdayArray);
        from.readIntArray(this.thursdayArray);
        from.readIntArray(this.fridayArray);
        from.readIntArray(this.saturdayArray);
        from.readIntArray(this.sundayArray);

        bmr = from.readDouble();
    }

    /**
     * Returns the stored array itself, so changes made through it alter this object.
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

    public double getBmr() {
        return bmr;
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

    /**
     * Writes this WeekCaloricTrack into a parcel.
     *
     * @param dest parcel to write the info to
     */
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

        dest.writeDouble(bmr);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, and it delegates to the
     * private Parcel constructor.
     */
    public static final Creator<WeekCaloricTrack> CREATOR = new Creator<WeekCaloricTrack>() {
        @Override
        public WeekCaloricTrack createFromParcel(Parcel in) {
            return new WeekCaloricTrack(in);
        }

        @Override
        public WeekCaloricTrack[] newArray(int size) {
            return new WeekCaloricTrack[size];
        }
    };

}
