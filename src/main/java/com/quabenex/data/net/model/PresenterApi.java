/*
 * Presenter profile with a string id, full and short names, photo and cover URLs, and integer
 * activeStatus and honorific codes.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class PresenterApi {
    @SerializedName("activeStatus")
    public int activeStatus;
    @SerializedName("coverURL")
    public String coverURL;
    @SerializedName("fullName")
    public String fullName;
    @SerializedName("honorific")
    public int honorific;
    /**
     * id is a String here, while LiveClassPresenterApi keeps an int id under the same key.
     */
    @SerializedName("id")
    public String id;
    @SerializedName("photoURL")
    public String photoURL;
    @SerializedName("shortName")
    public String shortName;
}
