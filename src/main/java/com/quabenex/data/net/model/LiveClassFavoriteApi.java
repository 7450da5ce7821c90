package com.quabenex.data.net.model;

import i5.c_2;

import java.util.Date;

/**
 * Same partial annotation pattern as LiveClassApi, plus a weekday string.
 */
public class LiveClassFavoriteApi {
    public String activity;
    public int duration;
    @c_2("liveClassId")
    public int id;
    public LiveClassPresenterApi presenter;
    @c_2("formattedDate")
    public Date startDate;
    @c_2("weekday")
    public String weekDay;
}
