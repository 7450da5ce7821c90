/*
 * One weekday's group: a numeric id, a display name and its list of classes.
 */
package com.quabenex.data.net.model;

import java.util.List;

public class LiveClassListDayApi {
    public List<LiveClassApi> classes;
    public int weekdayId;
    public String weekdayName;
}
