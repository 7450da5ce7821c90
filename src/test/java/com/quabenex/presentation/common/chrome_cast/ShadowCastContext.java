package com.quabenex.presentation.common.chrome_cast;

import android.content.Context;

import androidx.mediarouter.media.MediaRouteSelector;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.SessionManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * The cast device stand-in for the Robolectric host: the served cast framework loads its
 * implementation from Google Play services, which the host doesn't have. Here no cast device is
 * ever around: the shared context has the app's options and a session manager without sessions.
 */
@Implements(CastContext.class)
public class ShadowCastContext {
    private static CastContext shared;
    private static SessionManager sessionManager;

    @Implementation
    protected static CastContext getSharedInstance(Context context) {
        if (shared == null) {
            shared = Shadow.newInstanceOf(CastContext.class);
            sessionManager = Shadow.newInstanceOf(SessionManager.class);
        }
        return shared;
    }

    @Implementation
    protected SessionManager getSessionManager() {
        return sessionManager;
    }

    @Implementation
    protected CastOptions getCastOptions() {
        return new CastOptionsProvider().getCastOptions(null);
    }

    @Implementation
    protected MediaRouteSelector getMergedSelector() {
        return MediaRouteSelector.EMPTY;
    }

    @Implementation
    protected int getCastState() {
        return CastState.NO_DEVICES_AVAILABLE;
    }
}
