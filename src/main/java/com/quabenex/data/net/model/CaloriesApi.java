/*
 * Pairs an integer intensity with a double calorie value, under capitalized keys.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class CaloriesApi {
    @SerializedName("Intensity")
    public int intensity;
    @SerializedName("Value")
    public double value;
}
