package com.quabenex.data.net.model;

import i5.c_2;

/**
 * One day's step; either freeClass or video may be set depending on type.
 */
public class ChallengeStepApi {
    @c_2("day")
    public int day;
    @c_2("duration")
    public int duration;
    /**
     * Primitive boolean, so an absent value reads as false.
     */
    @c_2("enabled_for_free_access")
    public boolean enabledForFreeAccess;
    @c_2("freeclass")
    public FreeClassApi freeClass;
    @c_2("completed")
    public boolean isCompleted;
    @c_2("presenter")
    public String presenter;
    @c_2("title")
    public String title;
    @c_2("type")
    public String type;
    @c_2("video")
    public VideoApi video;
}
