package com.quabenex.data.net.model;

import i5.c_2;

import java.util.Date;

/**
 * Only id, room and startDate carry c_2 strings; the other fields have none.
 */
public class LiveClassApi {
    public String activity;
    public int duration;
    @c_2("liveClassId")
    public int id;
    public boolean isFavorite;
    public LiveClassPresenterApi presenter;
    @c_2("zoomRoom")
    public LiveClassRoomApi room;
    /**
     * Typed as Date, unlike the long dates elsewhere in this package.
     */
    @c_2("formattedDate")
    public Date startDate;
}
