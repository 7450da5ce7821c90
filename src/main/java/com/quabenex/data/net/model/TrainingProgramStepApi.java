/*
 * Gson target for one program playlist step: its day, title, presenter and completion flag, a
 * nested video and free class (either may be absent), a numeric type and a duration.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class TrainingProgramStepApi {
    @SerializedName("id")
    public String id;

    @SerializedName("day")
    public int day;

    @SerializedName("title")
    public String title;

    @SerializedName("presenter")
    public String presenter;

    /**
     * Read from the "completed" key; the field name adds the "is" prefix.
     */
    @SerializedName("completed")
    public boolean isCompleted;

    @SerializedName("video")
    public VideoApi video;

    @SerializedName("freeclass")
    public FreeClassApi freeClass;

    @SerializedName("type")
    public int type;

    @SerializedName("duration")
    public int duration;
}
