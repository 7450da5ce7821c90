package app.log;

/**
 * Answer ids of the training setup (anamnese) questions, one array per question group, in the
 * order of the screen's options: consecutive ids, so an answer's option index is its id minus the
 * group's first id. Groups: 2 height, 3 weight, 4 side, 6 goal option, 7 notifications (first id:
 * on).
 */
public final class IndicatorCallbacks {

    public static final int[] HEIGHT_ANSWERS = {21, 22, 23, 24};
    public static final int[] WEIGHT_ANSWERS = {31, 32, 33, 34, 35, 36, 37};
    public static final int[] SIDE_ANSWERS = {41, 42, 43, 44};
    public static final int[] OPTION_ANSWERS = {61, 62, 63};
    public static final int[] NOTIFICATION_ANSWERS = {71, 72};

    private IndicatorCallbacks() {
    }
}
