package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mixpanel analytics SDK (not served): one instance per token; events are logged
 * and profile properties kept in memory, nothing is sent.
 */
public class MixpanelAPI {
    private static final Map<String, MixpanelAPI> INSTANCES = new HashMap<>();
    private final People mPeople = new People();
    private String mDistinctId;

    public static synchronized MixpanelAPI getInstance(Context context, String token) {
        MixpanelAPI api = INSTANCES.get(token);
        if (api == null) {
            api = new MixpanelAPI();
            INSTANCES.put(token, api);
        }
        return api;
    }

    public People getPeople() {
        return mPeople;
    }

    public void identify(String distinctId) {
        mDistinctId = distinctId;
    }

    public void alias(String alias, String original) {
        mDistinctId = alias;
    }

    public void track(String eventName, JSONObject properties) {
        Log.d("Mixpanel", "event " + eventName + " " + properties);
    }

    public void flush() {
    }

    public void reset() {
        // This stub leaves no distinct id at all, while the SDK makes a new anonymous one.
        mDistinctId = null;
        mPeople.properties.clear();
    }

    public static class People {
        final Map<String, Object> properties = new HashMap<>();

        /**
         * Ignored here; in the SDK it picks the profile that set() changes.
         */
        public void identify(String distinctId) {
        }

        public void set(String property, Object value) {
            properties.put(property, value);
        }

        public void setPushRegistrationId(String registrationId) {
        }
    }
}
