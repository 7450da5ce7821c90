package app.log;

import com.quabenex.infrastructure.Constants.AnamneseIds.AnswerIds;

/**
 * Answer ids of the training setup (anamnese) questions, one array per question group, in the
 * order of the screen's options: consecutive ids, so an answer's option index is its id minus the
 * group's first id. They are the ids of Constants.AnamneseIds (groups 2 fitness level, 3 weekly
 * time, 4 daily time, 6 objective, 7 cardio, whose first id is "yes").
 */
public final class IndicatorCallbacks {

    public static final int[] HEIGHT_ANSWERS = AnswerIds.FITNESS_LEVEL_ANSWERS;
    public static final int[] WEIGHT_ANSWERS = AnswerIds.WEEKLY_TIME_ANSWERS;
    public static final int[] SIDE_ANSWERS = AnswerIds.DAILY_TIME_ANSWERS;
    public static final int[] OPTION_ANSWERS = AnswerIds.OBJECTTVE_ANSWERS;
    public static final int[] NOTIFICATION_ANSWERS = AnswerIds.CARDIO_ANSWERS;

    private IndicatorCallbacks() {
    }
}
