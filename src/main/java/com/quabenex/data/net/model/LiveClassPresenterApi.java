/*
 * Presenter reference with an int id; name reads the shortName key.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class LiveClassPresenterApi {
    @SerializedName("id")
    public int id;
    @SerializedName("shortName")
    public String name;
}
