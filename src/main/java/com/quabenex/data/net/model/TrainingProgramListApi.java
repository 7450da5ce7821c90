package com.quabenex.data.net.model;

import i5.c_2;

import java.util.List;

/**
 * Subscribed programs and the full catalogue arrive as two separate lists in one response.
 */
public class TrainingProgramListApi {

    @c_2("subscribed")
    public List<TrainingProgramApi> subscribedTrainingProgram;

    @c_2("training_programs")
    public List<TrainingProgramApi> trainingProgramList;
}
