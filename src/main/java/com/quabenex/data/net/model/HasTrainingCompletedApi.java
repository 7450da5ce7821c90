/*
 * A single flag: hasCompletedTraining reads the key hasTrainingCompleted and is false when the key
 * is absent.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class HasTrainingCompletedApi {
    @SerializedName("hasTrainingCompleted")
    public boolean hasCompletedTraining;
}
