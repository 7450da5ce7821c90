/*
 * Outer envelope that places a NewEventApi under the newEventRequest key.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class NewEventRequestApi {
    @SerializedName("newEventRequest")
    public NewEventApi newEventRequest;
}
