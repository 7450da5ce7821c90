package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Only id, room and startDate carry @SerializedName strings; the other fields have none.
 */
public class LiveClassApi {
    public String activity;
    public int duration;
    @SerializedName("liveClassId")
    public int id;
    public boolean isFavorite;
    public LiveClassPresenterApi presenter;
    @SerializedName("zoomRoom")
    public LiveClassRoomApi room;
    /**
     * Typed as Date, unlike the long dates elsewhere in this package.
     */
    @SerializedName("formattedDate")
    public Date startDate;
}
