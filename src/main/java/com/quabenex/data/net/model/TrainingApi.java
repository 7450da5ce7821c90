/*
 * Gson target for a training payload: a generation date and the environment list, read from
 * capitalized JSON keys.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainingApi {

    @SerializedName("GenerationDate")
    public long generationDate;

    @SerializedName("Training")
    public List<EnvironmentApi> environmentList;
}
