/*
 * Nests a message string two levels deep, first under Info and then under message.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class SubscriptionDetailApi {
    @SerializedName("Info")
    public SubscriptionInfoApi info;

    public static class SubscriptionInfoApi {
        @SerializedName("message")
        public String message;
    }
}
