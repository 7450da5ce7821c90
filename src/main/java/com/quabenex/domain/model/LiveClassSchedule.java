package com.quabenex.domain.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The week's live classes, grouped by the day they take place.
 */
public class LiveClassSchedule {
    public final Map<LiveClass.WeekDay, List<LiveClass>> classesByDay = new HashMap<>();
}
