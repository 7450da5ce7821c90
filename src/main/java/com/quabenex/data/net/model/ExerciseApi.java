package com.quabenex.data.net.model;

import i5.c_2;

import java.util.List;

/**
 * Exercise payload; field names often differ from keys, such as order from "Sequence".
 */
public class ExerciseApi {
    @c_2("AudioPreview")
    public AudioApi audioPreview;
    @c_2("CardioType")
    public String cardioType;
    @c_2("Description")
    public String description;
    @c_2("ExecutionBlock")
    public String executionBlock;
    /**
     * Plain int with no mapping shown here, so interpret it only where it is consumed.
     */
    @c_2("ExerciseType")
    public int exerciseType;
    @c_2("HasOverload")
    public boolean hasOverload;
    @c_2("ExerciseId")
    public String id;
    @c_2("ImagePreview")
    public List<ImageApi> imagePreviewList;
    @c_2("ImageThumbnail")
    public List<ImageApi> imageThumbnailList;
    @c_2("Name")
    public String name;
    @c_2("Notes")
    public String note;
    /**
     * Field order holds the "Sequence" value.
     */
    @c_2("Sequence")
    public int order;
    /**
     * Series list carries per-set data; see SeriesApi.
     */
    @c_2("Series")
    public List<SeriesApi> seriesList;
    @c_2("VideoPreview")
    public VideoApi videoPreview;
}
