/*
 * Seven three-entry slots of per-day calorie values with a title, subtitle, position and a factor,
 * with Parcelable support. When built from daily tracks, each slot holds that day's group class,
 * training program and personal trainer kcal, and the position accumulates the week's total kcal.
 * totalAt sums one index across the week, and the factor is only stored, returned and parcelled.
 */
package app.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WeekStats extends TitledItem implements Parcelable {

    /**
     * Rebuilds instances through the private Parcel constructor, which reads fields in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<WeekStats> CREATOR =
            new Parcelable.Creator<WeekStats>() {
                public WeekStats createFromParcel(Parcel in) {
                    return new WeekStats(in);
                }

                public WeekStats[] newArray(int size) {
                    return new WeekStats[size];
                }
            };

    /**
     * From daily tracks, index 0 is group class kcal, 1 training program kcal and 2 personal
     * trainer kcal; the getters hand out these arrays themselves.
     */
    private int[] slotOneCounts;
    private int[] slotTwoCounts;
    private int[] slotThreeCounts;
    private int[] slotFourCounts;
    private int[] slotFiveCounts;
    private int[] slotSixCounts;
    private int[] slotSevenCounts;
    private final double factor;

    public double getFactor() {
        return factor;
    }

    // Also adds the day's values to the running total kept in the position.
    private int[] countsFrom(DailyTrack dailyTrack) {
        int[] counts = {dailyTrack.getCalories().getGroupClassKcal(), dailyTrack.getCalories().getTrainingProgramKcal(), dailyTrack.getCalories().getPersonalTrainerKcal()};
        // Example: 200, 150 and 0 kcal raise a position of 100 to 450.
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
     * Gives readIntArray in the Parcel constructor arrays of length three to fill; the empty
     * subclass also relies on it to replace null slots.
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
     * Writes title, subtitle, position, slots one to seven and the factor last; the Parcel
     * constructor reads them back in this order.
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
        out.writeDouble(factor);
    }

    /**
     * The sum is grouped differently but covers all seven slots at index, e.g. 100 kcal at index 1
     * on each day gives 700; index must be 0 to 2.
     */
    public int totalAt(int index) {
        return (slotOneCounts[index] + slotTwoCounts[index]) + ((slotThreeCounts[index] + slotFourCounts[index]) + ((slotFiveCounts[index] + slotSixCounts[index]) + slotSevenCounts[index]));
    }

    /**
     * Arrays are stored by argument position without copying: the fourth array becomes slot one,
     * the fifth slot two and so on, with the tenth as slot seven.
     */
    public WeekStats(String type, String label, int min, int[] fiveCounts, int[] oneCounts, int[] sevenCounts, int[] sixCounts, int[] fourCounts, int[] threeCounts, int[] twoCounts, double factor) {
        super(type, label, min);
        this.slotOneCounts = fiveCounts;
        this.slotTwoCounts = oneCounts;
        this.slotThreeCounts = sevenCounts;
        this.slotFourCounts = sixCounts;
        this.slotFiveCounts = fourCounts;
        this.slotSixCounts = threeCounts;
        this.slotSevenCounts = twoCounts;
        this.factor = factor;
    }

    /**
     * Uses the first seven tracks in order, and a shorter list throws IndexOutOfBoundsException;
     * the position starts at 0 and grows with each day's kcal.
     */
    public WeekStats(String type, String totalLabel, List<DailyTrack> dayTracks,double factor){
        super(type, totalLabel, 0);
        this.slotOneCounts = countsFrom(dayTracks.get(0));
        this.slotTwoCounts = countsFrom(dayTracks.get(1));
        this.slotThreeCounts = countsFrom(dayTracks.get(2));
        this.slotFourCounts = countsFrom(dayTracks.get(3));
        this.slotFiveCounts = countsFrom(dayTracks.get(4));
        this.slotSixCounts = countsFrom(dayTracks.get(5));
        this.slotSevenCounts = countsFrom(dayTracks.get(6));
        this.factor = factor;
    }

    private WeekStats(Parcel in) {
        // Left-to-right argument evaluation matches the written order of title, subtitle and
        // position.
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
        // Read after the seven arrays because writeToParcel writes it last.
        this.factor = in.readDouble();
    }
}
