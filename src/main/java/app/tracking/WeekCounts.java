/*
 * Seven three-entry slots of per-day counts plus the title, subtitle and position kept by
 * TitledItem, with Parcelable support. When built from daily tracks, each slot holds that day's
 * group class, training program and personal trainer values, and the position accumulates their
 * weekly sum. totalAt sums one index across all seven slots.
 */
package app.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WeekCounts extends TitledItem implements Parcelable {

    /**
     * Rebuilds instances through the private Parcel constructor, which reads fields in the same
     * order writeToParcel writes them.
     */
    public static final Parcelable.Creator<WeekCounts> CREATOR =
            new Parcelable.Creator<WeekCounts>() {
                public WeekCounts createFromParcel(Parcel in) {
                    return new WeekCounts(in);
                }

                public WeekCounts[] newArray(int size) {
                    return new WeekCounts[size];
                }
            };

    /**
     * From daily tracks, index 0 is group class, 1 training program and 2 personal trainer; the
     * getters return these arrays themselves, so callers that change them change this object.
     */
    private int[] slotOneCounts;
    private int[] slotTwoCounts;
    private int[] slotThreeCounts;
    private int[] slotFourCounts;
    private int[] slotFiveCounts;
    private int[] slotSixCounts;
    private int[] slotSevenCounts;

    // Also adds the day's values to the running total kept in the position.
    private int[] countsFrom(DailyTrack dailyTrack) {
        int[] counts = {dailyTrack.getWorkoutTime().getGroupClass(), dailyTrack.getWorkoutTime().getTrainingProgram(), dailyTrack.getWorkoutTime().getPersonalTrainer()};
        // Example: values 30, 15 and 0 raise a position of 20 to 65.
        setPosition(getPosition() + counts[0] + counts[1] + counts[2]);
        return counts;
    }

    public int describeContents() {
        return 0;
    }

    public int[] getSlotFiveCounts() {
        return slotFiveCounts;
    }

    public int[] getSlotOneCounts() {
        return slotOneCounts;
    }

    public int[] getSlotSixCounts() {
        return slotSixCounts;
    }

    public int[] getSlotSevenCounts() {
        return slotSevenCounts;
    }

    public int[] getSlotFourCounts() {
        return slotFourCounts;
    }

    public int[] getSlotTwoCounts() {
        return slotTwoCounts;
    }

    public int[] getSlotThreeCounts() {
        return slotThreeCounts;
    }

    /**
     * The Parcel constructor needs this step so readIntArray has arrays of length three to fill.
     */
    protected void initSlots() {
        slotOneCounts = newCounts();
        slotTwoCounts = newCounts();
        slotThreeCounts = newCounts();
        slotFourCounts = newCounts();
        slotFiveCounts = newCounts();
        slotSixCounts = newCounts();
        slotSevenCounts = newCounts();
    }

    protected int[] newCounts() {
        int[] res = new int[3];
        for (int i = 0; i < res.length; i++) {
            res[i] = 0;
        }
        return res;
    }
    /**
     * Example: 10 at index 0 on every day gives 70; index must be 0 to 2 and every slot non-null.
     */
    public int totalAt(int index) {
        return (slotOneCounts[index] + slotTwoCounts[index] + slotThreeCounts[index]  + slotFourCounts[index] + slotFiveCounts[index] + slotSixCounts[index] + slotSevenCounts[index]);
    }
    /**
     * The Parcel constructor depends on this order: title, subtitle, position, then slots one to
     * seven.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getTitle());
        out.writeString(getSubtitle());
        out.writeInt(getPosition());
        out.writeIntArray(slotOneCounts);
        out.writeIntArray(slotTwoCounts);
        out.writeIntArray(slotThreeCounts);
        out.writeIntArray(slotFourCounts);
        out.writeIntArray(slotFiveCounts);
        out.writeIntArray(slotSixCounts);
        out.writeIntArray(slotSevenCounts);
    }

    /**
     * Stores the given arrays without copying; null arrays stay null until initSlots is called.
     */
    public WeekCounts(String title,String subtitle,int position, int[] monday,int[]  tuesday, int[]  wednesday, int[]  thursday, int[] friday, int[] saturday, int[] sunday, int factor){
        super(title, subtitle, position);
        this.slotOneCounts = monday;
        this.slotTwoCounts = tuesday;
        this.slotThreeCounts = wednesday;
        this.slotFourCounts = thursday;
        this.slotFiveCounts = friday;
        this.slotSixCounts = saturday;
        this.slotSevenCounts = sunday;
    }

    /**
     * Uses the first seven tracks in order, and a shorter list throws IndexOutOfBoundsException;
     * the position starts at 0 and each countsFrom call adds that day's sum.
     */
    public WeekCounts(String title,String totalLabel,List<DailyTrack> days){
        super(title, totalLabel, 0);
        this.slotOneCounts = countsFrom(days.get(0));
        this.slotTwoCounts = countsFrom(days.get(1));
        this.slotThreeCounts = countsFrom(days.get(2));
        this.slotFourCounts = countsFrom(days.get(3));
        this.slotFiveCounts = countsFrom(days.get(4));
        this.slotSixCounts = countsFrom(days.get(5));
        this.slotSevenCounts = countsFrom(days.get(6));
    }

    private WeekCounts(Parcel in) {
        // Java evaluates these arguments left to right, which matches the written order of title,
        // subtitle and position.
        super(in.readString(), in.readString(), in.readInt());
        initSlots();
        // Each slot must have been written with exactly three values to fill these arrays.
        in.readIntArray(this.slotOneCounts);
        in.readIntArray(this.slotTwoCounts);
        in.readIntArray(this.slotThreeCounts);
        in.readIntArray(this.slotFourCounts);
        in.readIntArray(this.slotFiveCounts);
        in.readIntArray(this.slotSixCounts);
        in.readIntArray(this.slotSevenCounts);
    }
}
