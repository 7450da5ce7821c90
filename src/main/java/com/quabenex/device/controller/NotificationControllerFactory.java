/*
 * Builds a NotificationController each time get() is called. get() pulls a Context, a
 * NotificationManager, a ControllerConfig and a LiveClassCache from the four stored providers,
 * casts each value, and passes them to the static createController. The provider order is fixed:
 * the third provider must yield a ControllerConfig and the fourth a LiveClassCache, whatever their
 * field names say. The static create method is a shorthand for the constructor.
 */
package com.quabenex.device.controller;

import android.app.NotificationManager;
import android.content.Context;

import app.challenge.storage.LiveClassCache;
import app.mapper.ControllerConfig;
import app.inject.Provider2;

public final class NotificationControllerFactory implements Provider2 {
    private final Provider2 contextProvider;
    private final Provider2 notificationManagerProvider;
    private final Provider2 featureProvider;
    private final Provider2 settingsProvider;

    public NotificationControllerFactory(Provider2 contextProvider, Provider2 notificationManagerProvider, Provider2 featureProvider, Provider2 settingsProvider) {
        this.contextProvider = contextProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.featureProvider = featureProvider;
        this.settingsProvider = settingsProvider;
    }

    public static NotificationControllerFactory create(Provider2 contextProvider, Provider2 notificationManagerProvider, Provider2 featureProvider, Provider2 settingsProvider) {
        return new NotificationControllerFactory(contextProvider, notificationManagerProvider, featureProvider, settingsProvider);
    }

    public static NotificationController createController(Context context, NotificationManager notificationManager, ControllerConfig controllerConfig, LiveClassCache liveClassCache) {
        return new NotificationController(context, notificationManager, controllerConfig, liveClassCache);
    }

    @Override
    public NotificationController get() {
        // The casts are checked only at run time, so a provider that returns the wrong type makes
        // get() throw ClassCastException.
        return createController(
                (Context) this.contextProvider.get(),
                (NotificationManager) this.notificationManagerProvider.get(),
                (ControllerConfig) this.featureProvider.get(),
                (LiveClassCache) this.settingsProvider.get());
    }
}
