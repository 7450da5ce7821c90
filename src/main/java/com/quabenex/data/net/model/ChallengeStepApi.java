/*
 * One playlist step, tied to a day, with display fields and a type string. It has a slot for a
 * freeclass object and a slot for a video object, and either one may be absent from a given
 * payload.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class ChallengeStepApi {
    @SerializedName("day")
    public int day;
    @SerializedName("duration")
    public int duration;
    /**
     * enabled_for_free_access is false whenever the key is missing.
     */
    @SerializedName("enabled_for_free_access")
    public boolean enabledForFreeAccess;
    @SerializedName("freeclass")
    public FreeClassApi freeClass;
    @SerializedName("completed")
    public boolean isCompleted;
    @SerializedName("presenter")
    public String presenter;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;
    @SerializedName("video")
    public VideoApi video;
}
