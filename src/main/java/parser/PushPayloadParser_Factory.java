package parser;

import app.inject.Provider2;
import storage.PushApi;

/**
 * Provides a new PushApi per get(), the store the push notification repository reads.
 */
public final class PushPayloadParser_Factory implements Provider2<PushApi> {
    private static final PushPayloadParser_Factory INSTANCE = new PushPayloadParser_Factory();

    public static PushPayloadParser_Factory create() {
        return INSTANCE;
    }

    @Override
    public PushApi get() {
        return new PushApi();
    }
}
