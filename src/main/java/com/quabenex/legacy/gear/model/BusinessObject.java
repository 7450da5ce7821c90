package com.quabenex.legacy.gear.model;

import java.io.Serializable;

/**
 * Base of the objects that travel between the phone and the watch in protocol messages.
 */
public class BusinessObject implements Serializable {

    public BusinessObject() {
        super();
    }
}
