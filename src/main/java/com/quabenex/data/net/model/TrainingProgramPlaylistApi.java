/*
 * Gson target wrapping the list of program steps under the "playlist" key.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainingProgramPlaylistApi {
    @SerializedName("playlist")
    public List<TrainingProgramStepApi> playlist;
}
