// Stand-in for the Salesforce Marketing Cloud SDK's entry point (the SDK is not served): one
// local instance, ready at once; the identity keeps the profile id and attributes it is given.
package com.salesforce.marketingcloud.sfmcsdk;

import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

import java.util.HashMap;
import java.util.Map;

public final class SFMCSdk {

    private static final SFMCSdk INSTANCE = new SFMCSdk();

    private final Identity identity = new Identity();
    private final PushMessageManager pushMessageManager = new PushMessageManager();

    private SFMCSdk() {
    }

    public static void requestSdk(SFMCSdkReadyListener listener) {
        listener.ready(INSTANCE);
    }

    public Identity getIdentity() {
        return identity;
    }

    /** Hands the push module to the listener. */
    public void mp(PushModuleReadyListener listener) {
        listener.ready((PushModuleInterface) () -> pushMessageManager);
    }

    public static final class Identity {
        private String profileId;
        private final Map<String, String> attributes = new HashMap<>();

        public synchronized void setProfileId(String profileId) {
            this.profileId = profileId;
        }

        public synchronized void setProfileAttributes(Map<String, String> profileAttributes) {
            attributes.putAll(profileAttributes);
        }

        public synchronized Map<String, Object> getModuleIdentities() {
            Map<String, Object> identities = new HashMap<>(attributes);
            identities.put("profileId", profileId);
            return identities;
        }
    }
}
