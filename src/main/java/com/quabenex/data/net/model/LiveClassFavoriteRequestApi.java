/*
 * Request body that names one live class by its int id, sent under live_class_id.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class LiveClassFavoriteRequestApi {
    @SerializedName("live_class_id")
    public int liveClassId;

    public LiveClassFavoriteRequestApi(int liveClassId) {
        this.liveClassId = liveClassId;
    }
}
