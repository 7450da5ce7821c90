package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Envelope nesting the event under "newEventRequest".
 */
public class NewEventRequestApi {
    @c_2("newEventRequest")
    public NewEventApi newEventRequest;
}
