/*
 * A single set of an exercise. It holds load, duration, repetition and rest values, an optional
 * audio and video, and the feedback recorded for the set.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class SeriesApi {
    @SerializedName("Audio")
    public AudioApi audio;
    /**
     * cardioRate is read from FC as a String.
     */
    @SerializedName("FC")
    public String cardioRate;
    /**
     * distance reads CardioValuePerformed, a key that InstallmentCheckInApi maps to cardioRate
     * instead.
     */
    @SerializedName("CardioValuePerformed")
    public double distance;
    @SerializedName("Duration")
    public int duration;
    @SerializedName("Load")
    public double load;
    @SerializedName("Order")
    public int order;
    @SerializedName("Feedback")
    public int perception;
    /**
     * repetition is a String here, but it is an int in InstallmentCheckInApi.SeriesFeedback.
     */
    @SerializedName("Repetition")
    public String repetition;
    /**
     * restInSeconds is read from the key Interval.
     */
    @SerializedName("Interval")
    public int restInSeconds;
    @SerializedName("Video")
    public VideoApi video;
}
