// Stand-in for the Marketing Cloud SDK's MarketingCloudSdk entry (the SDK is not served): one local
// instance, ready at once; its state tells whether a log listener is set.
package com.salesforce.marketingcloud;

import org.json.JSONException;
import org.json.JSONObject;

public final class MarketingCloudSdk {

    private static final MarketingCloudSdk INSTANCE = new MarketingCloudSdk();
    private static MCLogListener logListener;

    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    private MarketingCloudSdk() {
    }

    public static void requestSdk(WhenReadyListener listener) {
        listener.ready(INSTANCE);
    }

    public static void setLogListener(MCLogListener listener) {
        logListener = listener;
    }

    public JSONObject getSdkState() {
        JSONObject state = new JSONObject();
        try {
            state.put("initialized", true);
            state.put("logListener", logListener != null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return state;
    }
}
