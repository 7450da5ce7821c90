package com.google.android.libraries.cast.companionlibrary.cast;

import androidx.mediarouter.app.MediaRouteDialogFactory;

/**
 * Stand-in for the cast companion library's configuration (the library is not served): it keeps
 * the receiver application id and the route dialog factory.
 */
public class CastConfiguration {
    private final String mApplicationId;
    private final MediaRouteDialogFactory mDialogFactory;

    CastConfiguration(Builder builder) {
        mApplicationId = builder.applicationId;
        mDialogFactory = builder.dialogFactory;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public MediaRouteDialogFactory getMediaRouteDialogFactory() {
        return mDialogFactory;
    }

    public static class Builder {
        final String applicationId;
        MediaRouteDialogFactory dialogFactory;

        public Builder(String applicationId) {
            this.applicationId = applicationId;
        }

        /**
         * These builder methods only return the builder. The options that the library's builder
         * records are dropped, and none of them can be read back here.
         */
        public Builder enableCaptionManagement() { return this; }

        public Builder enableDebug() { return this; }

        public Builder enableLockScreen() { return this; }

        public Builder enableWifiReconnection() { return this; }

        public Builder enableAutoReconnect() { return this; }

        public Builder enableNotification() { return this; }

        public Builder setCastControllerImmersive(boolean immersive) { return this; }

        public Builder setNextPrevVisibilityPolicy(int policy) { return this; }

        public Builder addNotificationAction(int action, boolean showInCompact) { return this; }

        public Builder setMediaRouteDialogFactory(MediaRouteDialogFactory factory) {
            dialogFactory = factory;
            return this;
        }

        public CastConfiguration build() {
            return new CastConfiguration(this);
        }
    }
}
