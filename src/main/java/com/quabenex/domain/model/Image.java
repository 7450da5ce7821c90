/*
 * Image URL paired with an int channelType.
 */
package com.quabenex.domain.model;

public class Image {

    public int channelType;

    public String url;
}
