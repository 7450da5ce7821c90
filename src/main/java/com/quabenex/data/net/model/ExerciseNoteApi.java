package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * Field note holds the "description" value.
 */
public class ExerciseNoteApi {
    @SerializedName("exerciseId")
    public String exerciseId;
    @SerializedName("description")
    public String note;
}
