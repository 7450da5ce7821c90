package com.quabenex.data.net.model;

import i5.c_2;

/**
 * One series; several field names differ from keys, such as distance from "CardioValuePerformed".
 */
public class SeriesApi {
    @c_2("Audio")
    public AudioApi audio;
    /**
     * Field cardioRate holds the "FC" value as a String.
     */
    @c_2("FC")
    public String cardioRate;
    @c_2("CardioValuePerformed")
    public double distance;
    @c_2("Duration")
    public int duration;
    @c_2("Load")
    public double load;
    @c_2("Order")
    public int order;
    @c_2("Feedback")
    public int perception;
    /**
     * Repetition is a String here but an int in InstallmentCheckInApi.
     */
    @c_2("Repetition")
    public String repetition;
    /**
     * Field restInSeconds holds the "Interval" value.
     */
    @c_2("Interval")
    public int restInSeconds;
    @c_2("Video")
    public VideoApi video;
}
