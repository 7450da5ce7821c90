// Stand-in for the Salesforce Marketing Cloud SDK's event factory (the SDK is not served): builds
// custom events and keeps the ones tracked on this device, in order.
package com.salesforce.marketingcloud.events;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventManager {

    static final List<Event> TRACKED = new CopyOnWriteArrayList<>();

    private EventManager() {
    }

    public static Event customEvent(String name, Map<String, Object> attributes) {
        return name == null || name.isEmpty() ? null : new Event(name, attributes);
    }

    public static List<Event> trackedEvents() {
        return TRACKED;
    }
}
