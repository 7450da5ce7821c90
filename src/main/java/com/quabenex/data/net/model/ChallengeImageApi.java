/*
 * Cover and thumbnail strings; ChallengeApi holds one instance for mobile and one for tablet.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class ChallengeImageApi {
    @SerializedName("cover")
    public String cover;
    @SerializedName("thumbnail")
    public String thumbnail;
}
