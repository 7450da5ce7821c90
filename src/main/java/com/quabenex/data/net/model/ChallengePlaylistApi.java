/*
 * Wraps the playlist array of ChallengeStepApi entries and keeps their JSON order.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChallengePlaylistApi {
    @SerializedName("playlist")
    public List<ChallengeStepApi> playlist;
}
