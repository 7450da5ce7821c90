package com.quabenex.data.net.model;

import i5.c_2;

/**
 * One intensity level paired with its calorie value.
 */
public class CaloriesApi {
    @c_2("Intensity")
    public int intensity;
    @c_2("Value")
    public double value;
}
