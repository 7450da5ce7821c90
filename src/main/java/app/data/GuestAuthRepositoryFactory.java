/*
 * Supplies a fresh GuestAuthRepository on every get(), pulling its four dependencies from separate
 * providers. Instances are not cached, and each get() also calls every dependency provider once.
 */
package app.data;

import app.inject.Provider2;

import android.content.Context;

import analytics.events.AnalyticsTracker;
import analytics.events.SfmcTracker;

import guest.GuestStorage;

public final class GuestAuthRepositoryFactory implements Provider2 {
    private final Provider2 sfmcTrackerProvider;

    private final Provider2 guestStorageProvider;

    private final Provider2 analyticsTrackerProvider;

    private final Provider2 contextProvider;

    public GuestAuthRepositoryFactory(Provider2 sfmcTrackerProvider, Provider2 guestStorageProvider, Provider2 analyticsTrackerProvider, Provider2 contextProvider) {
        this.sfmcTrackerProvider = sfmcTrackerProvider;
        this.guestStorageProvider = guestStorageProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Equivalent to calling the constructor with the same four providers.
     */
    public static GuestAuthRepositoryFactory create(Provider2 sfmcTrackerProvider, Provider2 guestStorageProvider, Provider2 analyticsTrackerProvider, Provider2 contextProvider) {
        return new GuestAuthRepositoryFactory(sfmcTrackerProvider, guestStorageProvider, analyticsTrackerProvider, contextProvider);
    }

    /**
     * Builds the repository directly from already-resolved dependencies, bypassing the providers.
     */
    public static GuestAuthRepository createRepository(SfmcTracker sfmcTracker, GuestStorage guestStorage, AnalyticsTracker analyticsTracker, Context context) {
        return new GuestAuthRepository(sfmcTracker, guestStorage, analyticsTracker, context);
    }

    @Override
    public GuestAuthRepository get() {
        // The casts are unchecked at compile time, so a provider that returns the wrong type fails
        // with ClassCastException here, when get() is called.
        GuestAuthRepository instance = GuestAuthRepositoryFactory.createRepository((SfmcTracker) sfmcTrackerProvider.get(), (GuestStorage) guestStorageProvider.get(), (AnalyticsTracker) analyticsTrackerProvider.get(), (Context) contextProvider.get());
        return instance;
    }
}
