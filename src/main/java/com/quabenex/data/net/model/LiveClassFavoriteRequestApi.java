package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Only the live class id, fixed at construction.
 */
public class LiveClassFavoriteRequestApi {
    @c_2("live_class_id")
    public int liveClassId;

    public LiveClassFavoriteRequestApi(int liveClassId) {
        this.liveClassId = liveClassId;
    }
}
