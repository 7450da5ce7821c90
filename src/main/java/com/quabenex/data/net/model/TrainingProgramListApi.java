/*
 * Gson target that splits training programs into a subscribed list and the general program list,
 * both of TrainingProgramApi.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainingProgramListApi {

    @SerializedName("subscribed")
    public List<TrainingProgramApi> subscribedTrainingProgram;

    @SerializedName("training_programs")
    public List<TrainingProgramApi> trainingProgramList;
}
