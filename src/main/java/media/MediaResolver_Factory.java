package media;

import app.inject.Provider2;
import guest.GuestStorage;

/**
 * Provides a new GuestStorage per get(), the guest repository's store.
 */
public final class MediaResolver_Factory implements Provider2<GuestStorage> {
    private static final MediaResolver_Factory INSTANCE = new MediaResolver_Factory();

    public static MediaResolver_Factory create() {
        return INSTANCE;
    }

    @Override
    public GuestStorage get() {
        return new GuestStorage();
    }
}
