/*
 * Request body that carries new comment text under the key comment; it is fixed once constructed.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class RequestCommentApi {
    @SerializedName("comment")
    public final String comment;

    public RequestCommentApi(String comment) {
        this.comment = comment;
    }
}
