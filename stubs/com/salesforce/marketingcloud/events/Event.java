// Stand-in for the Salesforce Marketing Cloud SDK's custom event (the SDK is not served): a named
// event with its attributes; track() records it in EventManager's local list of tracked events.
package com.salesforce.marketingcloud.events;

import java.util.Collections;
import java.util.Map;

public final class Event {

    private final String name;
    private final Map<String, Object> attributes;

    Event(String name, Map<String, Object> attributes) {
        this.name = name;
        this.attributes = attributes == null ? Collections.emptyMap() : attributes;
    }

    public String name() {
        return name;
    }

    public Map<String, Object> attributes() {
        return attributes;
    }

    public void track() {
        EventManager.TRACKED.add(this);
    }
}
