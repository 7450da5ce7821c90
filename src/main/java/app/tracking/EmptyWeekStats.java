/*
 * A WeekStats with position and factor zero whose seven slots are zero-filled three-entry arrays.
 */
package app.tracking;

public class EmptyWeekStats extends WeekStats {

    public EmptyWeekStats(String type,String totalLabel){
        super(type, totalLabel, 0, null,null, null, null, null, null, null,0);
        initSlots();
    }

}
