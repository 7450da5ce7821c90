package com.quabenex.data.net.model;

import i5.c_2;

import java.util.List;

/**
 * Ordered steps of one training program, bound from "playlist".
 */
public class TrainingProgramPlaylistApi {
    @c_2("playlist")
    public List<TrainingProgramStepApi> playlist;
}
