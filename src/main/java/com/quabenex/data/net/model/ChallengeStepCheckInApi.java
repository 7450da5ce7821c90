package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Identifies a completed step by day, type and reference id.
 */
public class ChallengeStepCheckInApi {
    @c_2("day")
    public int day;
    @c_2("reference_id")
    public String referenceId;
    @c_2("type")
    public String type;
}
