package parser;

import app.inject.Provider2;
import app.challenge.storage.LiveClassCache;

/**
 * Provides the live-class cache that the live-class repository and the notification controller
 * share: one MemoryLiveClassCache for the whole process.
 */
public final class DateParser_Factory implements Provider2<LiveClassCache> {
    private static final DateParser_Factory INSTANCE = new DateParser_Factory();

    public static DateParser_Factory create() {
        return INSTANCE;
    }

    @Override
    public LiveClassCache get() {
        return MemoryLiveClassCache.INSTANCE;
    }
}
