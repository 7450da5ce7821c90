/*
 * Check-in body that identifies a step by its day, its type string and a reference_id.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class ChallengeStepCheckInApi {
    @SerializedName("day")
    public int day;
    @SerializedName("reference_id")
    public String referenceId;
    @SerializedName("type")
    public String type;
}
