/*
 * Favorited live class. activity, duration and presenter carry no @SerializedName, so under Gson's
 * default naming their field names are the keys.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class LiveClassFavoriteApi {
    public String activity;
    public int duration;
    @SerializedName("liveClassId")
    public int id;
    public LiveClassPresenterApi presenter;
    @SerializedName("formattedDate")
    public Date startDate;
    /**
     * weekDay reads the lowercase key weekday, so the capital D in the field name does not matter.
     */
    @SerializedName("weekday")
    public String weekDay;
}
