package com.quabenex.data.net.model;

import i5.c_2;

/**
 * One program step; a step may carry a video, a free class, or both, as separate nullable objects.
 */
public class TrainingProgramStepApi {
    @c_2("id")
    public String id;

    @c_2("day")
    public int day;

    @c_2("title")
    public String title;

    @c_2("presenter")
    public String presenter;

    @c_2("completed")
    public boolean isCompleted;

    @c_2("video")
    public VideoApi video;

    @c_2("freeclass")
    public FreeClassApi freeClass;

    @c_2("type")
    public int type;

    @c_2("duration")
    public int duration;
}
