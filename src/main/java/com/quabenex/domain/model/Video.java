/*
 * Video data: id, size as a double, metadata, and video and audio URIs.
 */
package com.quabenex.domain.model;

public class Video {

    public String id;

    public double size;

    public Metadata metadata;

    public String videoUri;

    public String audioUri;
}
