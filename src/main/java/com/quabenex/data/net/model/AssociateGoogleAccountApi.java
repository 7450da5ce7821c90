/*
 * Access token plus provider body; the field provider is serialized under the key providerKey, not
 * provider.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class AssociateGoogleAccountApi {
    @SerializedName("accessToken")
    public String accessToken;
    @SerializedName("providerKey")
    public String provider;
}
