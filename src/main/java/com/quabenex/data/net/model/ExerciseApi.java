/*
 * Exercise description under capitalized keys. It nests audio and video previews, preview and
 * thumbnail image lists, and one SeriesApi entry per set.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExerciseApi {
    @SerializedName("AudioPreview")
    public AudioApi audioPreview;
    @SerializedName("CardioType")
    public String cardioType;
    @SerializedName("Description")
    public String description;
    @SerializedName("ExecutionBlock")
    public String executionBlock;
    /**
     * exerciseType is a bare int code read from ExerciseType.
     */
    @SerializedName("ExerciseType")
    public int exerciseType;
    @SerializedName("HasOverload")
    public boolean hasOverload;
    /**
     * id is a String read from ExerciseId, the same type as the exercise ids sent by
     * ChangeInstallmentApi and InstallmentCheckInApi.
     */
    @SerializedName("ExerciseId")
    public String id;
    @SerializedName("ImagePreview")
    public List<ImageApi> imagePreviewList;
    @SerializedName("ImageThumbnail")
    public List<ImageApi> imageThumbnailList;
    @SerializedName("Name")
    public String name;
    @SerializedName("Notes")
    public String note;
    /**
     * order is read from Sequence, not from a key named Order.
     */
    @SerializedName("Sequence")
    public int order;
    @SerializedName("Series")
    public List<SeriesApi> seriesList;
    @SerializedName("VideoPreview")
    public VideoApi videoPreview;
}
