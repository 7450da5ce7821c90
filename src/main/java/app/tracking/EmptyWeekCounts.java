/*
 * A WeekCounts with position zero whose seven slots are zero-filled three-entry arrays.
 */
package app.tracking;

public class EmptyWeekCounts extends WeekCounts {

    public EmptyWeekCounts(String type,String totalLabel){
        super(type, totalLabel, 0, null,null, null, null, null, null, null,0);
        initSlots();
    }

}
